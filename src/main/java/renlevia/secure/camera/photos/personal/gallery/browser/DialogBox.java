package renlevia.secure.camera.photos.personal.gallery.browser;

import android.os.Bundle;
import android.view.View;

import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.base.BaseActivity;

/**
 * Opened by the lock screen when storage access was refused and Android says to explain why: it
 * tells why the vault needs it, and OK closes it.
 */
public class DialogBox extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_dialog_box;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        findViewById(R.id.dialogOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
