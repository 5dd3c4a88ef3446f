/*
 * Static helpers that show a toast message with either a long or a short display duration.
 */
package renlevia.secure.camera.photos.personal.gallery.utilities;

import android.content.Context;
import android.widget.Toast;

/**
 * Utility class for Toasts.
 **/
public final class ToastUtility {

    /**
     * The constructor throws, so even a reflective call cannot produce an instance.
     */
    private ToastUtility() {
        throw new IllegalStateException("Never instantiate a utility class!");
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
