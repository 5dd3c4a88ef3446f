/*
 * Tests the PIN-change screen reached from the lock screen's settings link. A change with the
 * right old PIN replaces the stored PIN, while a short new PIN or a wrong old PIN is refused and
 * the screen stays open. Cancel and back both return to the lock screen, and each eye icon reveals
 * its field only while it is held. Each test first sets the PIN 1234 through openFromLockScreen.
 */
package renlevia.secure.camera.photos.personal.gallery.Login;

import android.content.Intent;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.VaultTestCase;
import renlevia.secure.camera.photos.personal.gallery.browser.Recylerview_folders;

import static org.junit.Assert.*;

public class ResetPinTest extends VaultTestCase {

    /** Sets the PIN, then follows the lock screen's "settings" link. */
    private ResetPin openFromLockScreen() {
        setPin("1234");
        MainActivity lockScreen = lockScreen();
        lockScreen.findViewById(R.id.settings).performClick();
        // Following the link finishes the lock screen. The intent it started is then used to build
        // the reset screen, as Android would.
        assertTrue(lockScreen.isFinishing());
        Intent reset = nextStarted();
        assertEquals(ResetPin.class.getName(), reset.getComponent().getClassName());
        return Robolectric.buildActivity(ResetPin.class, reset).setup().get();
    }

    /**
     * editText3 takes the old PIN, editText4 takes the new one, and btn_ok submits them.
     */
    private static void change(ResetPin screen, String oldPin, String newPin) {
        ((EditText) screen.findViewById(R.id.editText3)).setText(oldPin);
        ((EditText) screen.findViewById(R.id.editText4)).setText(newPin);
        screen.findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Consumes the next started intent, so a test can call this only once for each screen it
     * leaves.
     */
    private void assertBackOnLockScreen(ResetPin screen) {
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changesThePin() {
        ResetPin screen = openFromLockScreen();
        change(screen, "1234", "9876");
        assertEquals("Pin changed successfully", toast());
        assertBackOnLockScreen(screen);

        MainActivity lockScreen = lockScreen();
        enter(lockScreen, "1234");
        // After the change, the old PIN is refused and the new one unlocks.
        assertEquals("Wrong Pin", toast());
        enter(lockScreen, "9876");
        assertEquals(Recylerview_folders.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusesAShortNewPinAndAWrongOldPin() {
        ResetPin screen = openFromLockScreen();
        change(screen, "1234", "98");
        assertEquals("Pin can only be of 4 digits", toast());
        change(screen, "4321", "9876");
        assertEquals("Old pin is wrong", toast());
        assertNull(nextStarted());
        assertFalse(screen.isFinishing());

        // Neither refused attempt changed the stored PIN, so 1234 still unlocks.
        enter(lockScreen(), "1234");
        assertEquals(Recylerview_folders.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancelAndBackReturnToTheLockScreen() {
        ResetPin screen = openFromLockScreen();
        screen.findViewById(R.id.button5).performClick();
        assertBackOnLockScreen(screen);

        // A reset screen built without the lock screen's intent still returns to the lock screen
        // when back is pressed.
        screen = Robolectric.buildActivity(ResetPin.class).setup().get();
        screen.onBackPressed();
        assertBackOnLockScreen(screen);
    }

    @Test
    public void eyeIconsShowThePinWhilePressed() {
        ResetPin screen = openFromLockScreen();
        int[][] fields = {{R.id.imageView8, R.id.editText3}, {R.id.imageView7, R.id.editText4}};
        for (int[] field : fields) {
            EditText pin = screen.findViewById(field[1]);
            // Starting from a masked field gives the press something to undo.
            pin.setTransformationMethod(PasswordTransformationMethod.getInstance());
            long now = SystemClock.uptimeMillis();
            screen.findViewById(field[0]).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertFalse(pin.getTransformationMethod() instanceof PasswordTransformationMethod);
            screen.findViewById(field[0]).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            assertTrue(pin.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }
}
