/*
 * Resolves a content URI to a file path by querying the content resolver for the images DATA
 * column and reading the first row. The per-API entry points differ only in how a documents URI is
 * turned into a MediaStore query.
 */
package renlevia.secure.camera.photos.personal.gallery.utilities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file behind a picture picked in the phone's gallery, from MediaStore's DATA column.
 */
public final class RealPathUtil {

    private RealPathUtil() {
        throw new IllegalStateException("Never instantiate a utility class!");
    }

    /**
     * A documents-provider URI ("image:42") is looked up as that row of MediaStore's images; any
     * other URI is read directly.
     */
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // The row id is the second colon-separated part of the document id, so the id must
            // contain a colon; image:42 gives 42.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + " = ?", new String[]{id});
        }
        return getDataColumn(context, uri, null, null);
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // No rows gives null. A cursor without a DATA column makes getColumnIndexOrThrow
            // throw, and the finally block still closes the cursor on both paths.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
