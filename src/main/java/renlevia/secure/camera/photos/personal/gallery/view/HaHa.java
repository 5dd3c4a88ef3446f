/*
 * Activity that calls finish during onCreate, so it closes at once without ever setting a layout.
 */
package renlevia.secure.camera.photos.personal.gallery.view;

import android.app.Activity;
import android.os.Bundle;

public class HaHa extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // just finish
        finish();
    }
}
