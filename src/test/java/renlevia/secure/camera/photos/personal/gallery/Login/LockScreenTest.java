/*
 * Drives the lock screen through VaultTestCase's helpers, with each test starting on a fresh
 * install. The tests cover choosing a PIN by entering it twice, refusing a short or mismatched
 * PIN, unlocking with the stored PIN, refusing a wrong one, and taking a picture from the lock
 * screen's camera icon. Results are read from the toast text, the title text and the next started
 * activity, which is consumed as it is read.
 */
package renlevia.secure.camera.photos.personal.gallery.Login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.VaultTestCase;
import renlevia.secure.camera.photos.personal.gallery.browser.DataBase_Pics;
import renlevia.secure.camera.photos.personal.gallery.browser.Recylerview_folders;
import renlevia.secure.camera.photos.personal.gallery.model.list_object1;

import java.io.File;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LockScreenTest extends VaultTestCase {

    /**
     * The lock screen's title, which switches between Set Pin and Re-Enter Pin while a PIN is
     * being chosen.
     */
    private static String title(MainActivity lockScreen) {
        return ((TextView) lockScreen.findViewById(R.id.textView6)).getText().toString();
    }

    @Test
    public void opensWithSetPinOnAFreshInstall() {
        MainActivity lockScreen = lockScreen();
        assertEquals("Set Pin", title(lockScreen));
        assertEquals(View.GONE, lockScreen.findViewById(R.id.settings).getVisibility());
        // With no PIN stored, the settings link is hidden, the background and circle animations
        // run, and the camera icon has no animation.
        assertTrue(((AnimationDrawable) lockScreen.findViewById(R.id.activity_main).getBackground()).isRunning());
        assertNotNull(lockScreen.findViewById(R.id.iv_circle).getAnimation());
        assertNull(lockScreen.findViewById(R.id.imageView2).getAnimation());
    }

    @Test
    public void setsThePinAndOpensTheFolders() {
        MainActivity lockScreen = lockScreen();
        enter(lockScreen, "1234");
        assertEquals("Re-Enter Pin", title(lockScreen));
        enter(lockScreen, "1234");
        assertEquals("Password Set Successfully", toast());
        assertEquals(Recylerview_folders.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(lockScreen.isFinishing());

        // the bounce is started with the screen and runs for a moment
        MainActivity again = Robolectric.buildActivity(MainActivity.class).create().get();
        // This screen is only created, not resumed. With a PIN now stored, the settings link is
        // visible.
        assertEquals(View.VISIBLE, again.findViewById(R.id.settings).getVisibility());
        assertNotNull(again.findViewById(R.id.imageView2).getAnimation());
    }

    @Test
    public void refusesAPinOfAnotherLengthOrOneThatDoesNotMatch() {
        MainActivity lockScreen = lockScreen();
        enter(lockScreen, "123");
        // Three digits are refused at once, without moving on to the second entry.
        assertEquals("Password should be of 4 digits", toast());
        assertEquals("Set Pin", title(lockScreen));

        enter(lockScreen, "1234");
        enter(lockScreen, "4321");
        assertEquals("Pin Donot Match", toast());
        assertEquals("Set Pin", title(lockScreen));
        // A mismatch returns the title to Set Pin and opens nothing.
        assertNull(nextStarted());

        // after a mismatch the PIN is asked for twice again
        enter(lockScreen, "5555");
        assertEquals("Re-Enter Pin", title(lockScreen));
    }

    @Test
    public void unlocksWithTheRightPinAsTheFourthDigitIsTyped() {
        setPin("2580");
        MainActivity lockScreen = lockScreen();
        ((TextView) lockScreen.findViewById(R.id.editText)).setText("2580");
        assertEquals(Recylerview_folders.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void refusesAWrongPinTypedOrEntered() {
        setPin("2580");
        MainActivity lockScreen = lockScreen();
        ((TextView) lockScreen.findViewById(R.id.editText)).setText("1111");
        assertEquals("Wrong Pin", toast());
        // Clears the recorded toast, so the next assertion proves that pressing Enter showed a new
        // Wrong Pin toast rather than reading the one left by typing.
        ShadowToast.reset();
        enter(lockScreen, "1111");
        assertEquals("Wrong Pin", toast());
        assertNull(nextStarted());
        assertFalse(lockScreen.isFinishing());

        // A failed try leaves the screen usable, so the right PIN still unlocks afterwards.
        enter(lockScreen, "2580");
        assertEquals(Recylerview_folders.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cameraIconAsksTheCameraForAPictureInFriends() {
        setPin("2580");
        MainActivity lockScreen = lockScreen();
        View camera = lockScreen.findViewById(R.id.imageView2);
        // Ends up holding the file of the second, accepted capture, whose recorded path is checked
        // after the loop.
        File output = null;
        // the first picture is cancelled in the camera, the second taken
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            long now = SystemClock.uptimeMillis();
            // A down and an up at the same point count as a tap on the camera icon.
            camera.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            camera.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));

            Intent capture = shadowOf(lockScreen).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            output = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            // The picture is aimed at the Friends folder of the hidden root and named by date and
            // time: eight digits, an underscore, six digits and .jpg.
            assertEquals(new File(root(), "Friends"), output.getParentFile());
            assertTrue(output.getName().matches("\\d{8}_\\d{6}\\.jpg"));
            // Delivers the camera's result to the lock screen as if the camera app had returned.
            shadowOf(lockScreen).receiveResult(capture, result, null);
        }
        List<list_object1> recorded = new DataBase_Pics(app).getListArray();
        // Only the accepted capture is recorded. Its path is stored relative to external storage,
        // starting at the hidden root.
        assertEquals(1, recorded.size());
        assertEquals(".#110987/Friends/" + output.getName(), recorded.get(0).getPath());
    }
}
