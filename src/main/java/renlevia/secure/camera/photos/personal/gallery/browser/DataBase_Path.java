/*
 * Wraps an SQLite database that SQLiteAssetHelper opens from a file bundled in the app's assets,
 * whose "images" table pairs a folder name with an image path. Each method gets its own writable
 * handle from the helper, so calls need no set order. Rows can be added one at a time, inserted
 * path-only inside a transaction, deleted by folder or all at once, and read back as list_object
 * entries.
 */
package renlevia.secure.camera.photos.personal.gallery.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import renlevia.secure.camera.photos.personal.gallery.model.list_object;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DataBase_Path extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "Image_views.sqlite";

    private static final String TABLE_NAME = "images";
    private static final String FOLDER_NAME = "list_item_name";
    /**
     * Despite its name, this holds the "image_name" column, where paths are stored.
     */
    private static final String Path = "image_name";
    private static final int DATABASE_VERSION = 1;

    public DataBase_Path(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Inserts one folder and path row. It always returns true, because the row id from insert,
     * which is -1 on failure, is thrown away.
     */
    public boolean AddUsers(String folder_name , String path){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv= new ContentValues();

        cv.put(FOLDER_NAME, folder_name);
        cv.put(Path, path);

        db.insert(TABLE_NAME, null, cv);

        return true;
    }

    public void insertFast(String path){

        // Only the path column is bound, so the other columns take their defaults. REPLACE only
        // takes effect if the row breaks a uniqueness constraint in the bundled schema.
        String sql = "INSERT OR REPLACE INTO " + TABLE_NAME + " (" + Path + ") VALUES (?)";

        SQLiteDatabase db = this.getWritableDatabase();
        // If execution throws before setTransactionSuccessful, endTransaction in the finally block
        // rolls the insert back.
        db.beginTransactionNonExclusive();
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            statement.bindString(1, path);
            statement.execute();
            statement.clearBindings();
            db.setTransactionSuccessful();
        } finally {
            statement.close();
            db.endTransaction();
        }
        // Closes the shared handle; the next call to getWritableDatabase reopens it.
        db.close();
    }


    public Integer DeleteUsersById(String folder_name){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row for that folder and returns the count; three rows for folder "A"
        // return 3.
        return db.delete(TABLE_NAME, FOLDER_NAME + " = ?", new String[] {folder_name});
    }

    public Integer DeleteAllUsers(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A where clause of "1" deletes every row and still reports how many were removed.
        return db.delete(TABLE_NAME, "1" , null);
    }


    public ArrayList<list_object> getListArray(){

        SQLiteDatabase db = this.getWritableDatabase();

        String[] columns = { FOLDER_NAME , Path };

        // No ORDER BY is given, so the rows come back in whatever order SQLite returns them.
        Cursor cursor = db.query(TABLE_NAME, columns,null, null, null, null, null);
        ArrayList<list_object> list_objectArrayList = new ArrayList<>();

        while (cursor.moveToNext()){

            list_object lst_objct = new list_object();

            lst_objct.folder_name = cursor.getString(cursor.getColumnIndex(FOLDER_NAME));
            lst_objct.path = cursor.getString(cursor.getColumnIndex(Path));
            list_objectArrayList.add(lst_objct);
        }
        cursor.close();

        return list_objectArrayList;
    }
}
