package renlevia.secure.camera.photos.personal.gallery.browser;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import renlevia.secure.camera.photos.personal.gallery.Login.MainActivity;
import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.VaultTestCase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LockAndPermissionTest extends VaultTestCase {

    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private Intent lockScreenAfterBackground(ActivityController<?> screen) {
        nextStarted();
        screen.pause().stop().restart().start().resume();
        return nextStarted();
    }

    @Test
    public void aScreenBackFromTheBackgroundAsksForThePin() {
        ActivityController<Recylerview_folders> folders = folderList();
        Intent check = lockScreenAfterBackground(folders);
        assertEquals(MainActivity.class.getName(), check.getComponent().getClassName());
        assertTrue(check.getBooleanExtra(MainActivity.EXTRA_SECURITY_CHECK, false));

        MainActivity lockScreen = Robolectric.buildActivity(MainActivity.class, check).setup().get();
        ((TextView) lockScreen.findViewById(R.id.editText)).setText("1234");
        assertTrue(lockScreen.isFinishing());
        assertNull(nextStarted());

        lockScreen = Robolectric.buildActivity(MainActivity.class, check).setup().get();
        lockScreen.findViewById(R.id.settings).performClick(); // the link doesn't open the vault
        assertFalse(lockScreen.isFinishing());
        assertNull(nextStarted());
        lockScreen.onBackPressed();
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void theGalleryAndPictureScreensLockOnlyWhenComingBack() throws Exception {
        ActivityController<Recylerview_folders> folders = folderList();
        picture("Family", "a.jpg", 0);
        Intent open = new Intent(app, GalleryBrowserActivity.class).putExtra("Path", new File(root(), "Family").getPath());
        folders.pause();
        ActivityController<GalleryBrowserActivity> gallery = Robolectric.buildActivity(GalleryBrowserActivity.class, open).setup();
        assertNull(nextStarted());
        gallery.pause();
        ActivityController<PictureDetailActivity> detail = Robolectric.buildActivity(PictureDetailActivity.class).setup();
        assertNull(nextStarted());
        detail.pause().stop();
        gallery.resume();
        assertNull(nextStarted());

        assertEquals(MainActivity.class.getName(), lockScreenAfterBackground(gallery).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), lockScreenAfterBackground(detail).getComponent().getClassName());
    }

    @Test
    public void foldersLoadOnceStorageAccessIsGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Recylerview_folders folders = Robolectric.buildActivity(Recylerview_folders.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(folders).getLastRequestedPermission();
        assertEquals(99, request.requestCode);
        assertFalse(root().exists());

        folders.onRequestPermissionsResult(99, request.requestedPermissions, new int[]{GRANTED, DENIED});
        assertEquals("Permission denied!", toast());
        assertFalse(root().exists());
        folders.onRequestPermissionsResult(99, request.requestedPermissions, new int[]{GRANTED, GRANTED});
        assertTrue(new File(root(), "Family").isDirectory());
    }

    @Test
    public void theLockScreenExplainsARefusalWhenAndroidSaysTo() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity lockScreen = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(lockScreen).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        shadowOf(app).clearNextStartedActivities();

        controller.pause(); // behind Android's permission dialog
        lockScreen.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{DENIED});
        controller.resume();
        idle();
        assertSame(lockScreen, controller.get()); // not made anew, to ask again at once
        assertNull(nextStarted());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        lockScreen.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{DENIED});
        Intent explain = nextStarted();
        assertEquals(DialogBox.class.getName(), explain.getComponent().getClassName());

        DialogBox dialog = Robolectric.buildActivity(DialogBox.class, explain).setup().get();
        dialog.findViewById(R.id.dialogOk).performClick();
        assertTrue(dialog.isFinishing());
    }
}
