package renlevia.secure.camera.photos.personal.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import renlevia.secure.camera.photos.personal.gallery.Login.MainActivity;
import renlevia.secure.camera.photos.personal.gallery.browser.GalleryBrowserActivity;
import renlevia.secure.camera.photos.personal.gallery.browser.Recylerview_folders;
import renlevia.secure.camera.photos.personal.gallery.delegate.stateDelegate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test as a user on a fresh install: storage access granted, no PIN, the process-wide
 * state of the screens as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VaultTestCase {

    protected Application app;

    @Before
    public void freshInstall() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        stateDelegate.get().setState(null);
        GalleryBrowserActivity.mActionMode = null;
        GalleryBrowserActivity.mCounter = 0;
    }

    protected static File root() {
        return new File(Environment.getExternalStorageDirectory(), ".#110987");
    }

    /** A picture file in the hidden root's folder, last changed at noon the given number of days ago. */
    protected static File picture(String folder, String name, int daysAgo) throws IOException {
        File file = new File(new File(root(), folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.add(Calendar.DAY_OF_MONTH, -daysAgo);
        file.setLastModified(noon.getTimeInMillis());
        return file;
    }

    /** Lets the main thread run what was posted to it, as Android would before the next touch. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static MainActivity lockScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types the digits into the PIN field and presses Enter, as the keyboard does. */
    protected static void enter(Activity lockScreen, String digits) {
        EditText pin = lockScreen.findViewById(R.id.editText);
        pin.requestFocus();
        shadowOf(lockScreen).setCurrentFocus(pin); // the host reports the focus Android would
        pin.setText(digits);
        pin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Sets the PIN on the lock screen of a fresh install; returns the screen that it opens. */
    protected Intent setPin(String pin) {
        MainActivity lockScreen = lockScreen();
        enter(lockScreen, pin);
        enter(lockScreen, pin);
        assertEquals("Password Set Successfully", toast());
        return nextStarted();
    }

    /** The folder list, as the lock screen opens it once the PIN is set. */
    protected ActivityController<Recylerview_folders> folderList() {
        return Robolectric.buildActivity(Recylerview_folders.class, setPin("1234")).setup();
    }
}
