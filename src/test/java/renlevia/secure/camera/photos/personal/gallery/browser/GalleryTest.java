/*
 * Tests the picture gallery of one folder and its full-screen view on a fixed set of files: Family
 * holds three pictures over two days plus a text file, and Friends holds one picture. The tests
 * cover the newest-first list with date headers and taking pictures with the camera. They also
 * cover moving pictures picked in the phone's gallery through a MediaStore provider registered by
 * the test, and selecting pictures to copy, move, delete or share. The full-screen view's hide,
 * share and delete are tested too. The action mode and counter are static fields that
 * VaultTestCase resets before each test.
 */
package renlevia.secure.camera.photos.personal.gallery.browser;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.VaultTestCase;
import renlevia.secure.camera.photos.personal.gallery.delegate.PictureManager;
import renlevia.secure.camera.photos.personal.gallery.model.GalleryItem;
import renlevia.secure.camera.photos.personal.gallery.model.Header;
import renlevia.secure.camera.photos.personal.gallery.model.Picture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixes the screen size so measured layouts, such as the grid and the slider, come out the same on
 * every run.
 */
@Config(qualifiers = "w360dp-h800dp")
public class GalleryTest extends VaultTestCase {

    /**
     * Set by openFamily and used by each test to check which files remain.
     */
    private File older, newer, newest;

    /** Family holds three pictures of two days and a file that is no picture; the list opens it. */
    private ActivityController<GalleryBrowserActivity> openFamily() throws Exception {
        older = picture("Family", "older.jpg", 3);
        newer = picture("Family", "newer.PNG", 0);
        newest = picture("Family", "newest.gif", 0);
        // Both were stamped at today's noon. Moving newest a minute later keeps the two under one
        // header while fixing their order, newest first.
        newest.setLastModified(newer.lastModified() + 60_000);
        // Not a picture, so it must not appear: the list holds three pictures and two headers,
        // five items in all.
        picture("Family", "notes.txt", 0);
        // Lies in another folder and must not appear among Family's pictures.
        picture("Friends", "friend.jpg", 0);
        Intent open = new Intent(app, GalleryBrowserActivity.class).putExtra("Path", new File(root(), "Family").getAbsolutePath());
        ActivityController<GalleryBrowserActivity> gallery = Robolectric.buildActivity(GalleryBrowserActivity.class, open).setup();
        // Lets work posted during setup, such as loading the list, finish before the test reads
        // it.
        idle();
        return gallery;
    }

    static int slides(SliderLayout slider) {
        // getRealCount gives the number of slides actually added, not the count the looping
        // adapter reports.
        return ((InfinitePagerAdapter) ((ViewPagerEx) slider.findViewById(R.id.daimajia_slider_viewpager)).getAdapter()).getRealCount();
    }

    private static View cell(GalleryBrowserActivity gallery, int position) {
        idle();
        // findViewHolderForAdapterPosition finds only laid-out rows, so the looper is idled first.
        // Positions count headers: 1 is newest, 2 newer, 3 the older day's header and 4 older.
        return ((RecyclerView) gallery.findViewById(R.id.pictureGridList)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String day(File file) {
        // The header text is the file's day in this format: two-digit day, two-digit month, then
        // the four-digit year.
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date(file.lastModified()));
    }

    @Test
    public void showsTheFoldersPicturesNewestFirstUnderDateHeaders() throws Exception {
        ActivityController<GalleryBrowserActivity> controller = openFamily();
        GalleryBrowserActivity gallery = controller.get();
        LinearLayout location = gallery.findViewById(R.id.pathContainerView);
        // The location bar's first child shows the folder's absolute path after "Location: ".
        assertEquals("Location: " + new File(root(), "Family").getAbsolutePath(), ((TextView) location.getChildAt(0)).getText().toString());

        List<GalleryItem> items = gallery.adapter.getGalleryList();
        // Five items: today's header with two children, newest, newer, the older day's header with
        // one child, then older.
        assertEquals(5, items.size());
        assertEquals(day(newest), ((Header) items.get(0)).getName());
        assertEquals(2, ((Header) items.get(0)).getChildCount());
        assertEquals(day(older), ((Header) items.get(3)).getName());
        assertEquals(1, ((Header) items.get(3)).getChildCount());
        // A Picture stores an index into PictureManager, so its file is looked up there.
        assertEquals(newest.getPath(), PictureManager.getInstance().getPath(((Picture) items.get(1)).getPosition()));
        assertEquals(newer.getPath(), PictureManager.getInstance().getPath(((Picture) items.get(2)).getPosition()));
        assertEquals(older.getPath(), PictureManager.getInstance().getPath(((Picture) items.get(4)).getPosition()));

        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) gallery.findViewById(R.id.pictureGridList)).getLayoutManager();
        // Headers span all four columns, giving each day its own row, while a picture takes one
        // column.
        assertEquals(4, grid.getSpanCount());
        assertEquals(4, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(3, slides((SliderLayout) gallery.findViewById(R.id.Image_slider)));

        // Pausing and resuming must rebuild rather than append, so the list stays at five and the
        // slider at three.
        controller.pause().resume();
        assertEquals(5, gallery.adapter.getGalleryList().size());
        assertEquals(3, slides((SliderLayout) gallery.findViewById(R.id.Image_slider)));
    }

    @Test
    public void takesPicturesIntoTheFolderOneAfterAnother() throws Exception {
        GalleryBrowserActivity gallery = openFamily().get();
        // Taking a picture asks the camera for a .png inside the open folder. Nothing is recorded
        // before the result arrives.
        shadowOf(gallery).clickMenuItem(R.id.action_takePicture);
        ShadowActivity.IntentForResult capture = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        File output = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(root(), "Family"), output.getParentFile());
        assertTrue(output.getName().endsWith(".png"));
        assertTrue(new DataBase_Pics(app).getListArray().isEmpty()); // nothing until the camera took it

        shadowOf(gallery).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // An accepted picture is recorded by its path relative to external storage, and the camera
        // is asked again at once. Pictures follow one another until one is cancelled.
        assertEquals(".#110987/Family/" + output.getName(), new DataBase_Pics(app).getListArray().get(0).getPath());
        Intent again = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, again.getAction());
        // Cancelling ends the chain and records nothing more.
        shadowOf(gallery).receiveResult(again, Activity.RESULT_CANCELED, null);
        assertEquals(1, new DataBase_Pics(app).getListArray().size());
    }

    /** The host's MediaStore: row n of external images is the n-th path here. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static and shared across tests, so the picking test clears it before use.
         */
        static final List<String> IMAGES = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Ignores projection and selection and treats the last path segment as the index; a
            // URI ending in /2 returns the third stored path.
            cursor.addRow(new Object[]{IMAGES.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A picture in the phone's own gallery, outside the vault, and its MediaStore URI. */
    private static Uri phonePicture(String name) throws Exception {
        // Makes an empty file under DCIM, outside the hidden root, and registers it at the next
        // index. The first call after clearing gives index 0.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        MediaStoreProvider.IMAGES.add(file.getPath());
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(MediaStoreProvider.IMAGES.size() - 1));
    }

    @Test
    public void movesPicturesPickedInThePhonesGalleryIntoTheFolder() throws Exception {
        MediaStoreProvider.IMAGES.clear();
        // Registers the provider under MediaStore's authority so queries for media URIs reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Runs AsyncTask work on the calling thread, so the moves finish before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override public void execute(Runnable command) { command.run(); }
        });
        ActivityController<GalleryBrowserActivity> controller = openFamily();
        GalleryBrowserActivity gallery = controller.get();
        File family = new File(root(), "Family");

        shadowOf(gallery).clickMenuItem(R.id.action_Open_from_Gallery);
        Intent chooser = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // The picker is a chooser wrapping a GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri one = phonePicture("one.jpg");
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(one));
        // The file is moved, not copied: it leaves DCIM, and Family grows from four files to five.
        assertFalse(new File(MediaStoreProvider.IMAGES.get(0)).exists());
        assertEquals(5, family.list().length);
        // Drops the intents started so far, so nextStarted below sees only what the resumes start.
        shadowOf(app).clearNextStartedActivities();
        controller.pause().resume();
        // The first resume after the picker returns asks for no PIN. The list now has four
        // pictures under two headers.
        assertNull(nextStarted());
        assertEquals(4 + 2, gallery.adapter.getGalleryList().size());
        controller.pause().resume(); // later, back from the background
        // A second pause and resume in a row counts as a return from the background and starts the
        // lock screen with the security check.
        assertTrue(nextStarted().getBooleanExtra("SecurityCheck", false));

        Thread.sleep(1000); // moved pictures are named by the second
        Intent several = new Intent();
        several.setClipData(ClipData.newRawUri("pictures", phonePicture("two.jpg")));
        several.getClipData().addItem(new ClipData.Item(phonePicture("three.jpg")));
        // Three items arrive as clip data. The one with no file behind it adds nothing, so two
        // more files are moved.
        several.getClipData().addItem(new ClipData.Item(Uri.parse("content://photos.cloud/4"))); // no file behind it
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, several);
        idle();
        // Seven files: the earlier five plus two, shown as six pictures under two headers.
        assertEquals(7, family.list().length);
        assertEquals(6 + 2, gallery.adapter.getGalleryList().size());
        int moved = 0;
        for (String name : family.list()) {
            moved += name.matches("\\d{8}_\\d{6}\\.jpg") ? 1 : 0;
        }
        // All three moved files, one, two and three, get date-time names: eight digits, an
        // underscore, six digits and .jpg.
        assertEquals(3, moved);
    }

    private static void pickFolder(String name) {
        // The folder dialog lists folder names, and a click on the row equal to name picks that
        // folder.
        ListView folders = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list);
        for (int i = 0; i < folders.getCount(); i++) {
            if (name.equals(folders.getItemAtPosition(i))) {
                folders.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void selectsPicturesByLongPressAndTaps() throws Exception {
        GalleryBrowserActivity gallery = openFamily().get();
        // A long press starts selection with that picture, and later taps toggle pictures. Tapping
        // position 2 twice leaves newest and older selected, two in all.
        cell(gallery, 1).performLongClick();
        assertEquals("1 selected", GalleryBrowserActivity.mActionMode.getTitle());
        cell(gallery, 2).performClick();
        cell(gallery, 4).performClick();
        assertEquals("3 selected", GalleryBrowserActivity.mActionMode.getTitle());
        cell(gallery, 2).performClick();
        assertEquals("2 selected", GalleryBrowserActivity.mActionMode.getTitle());
        // The selected pictures are kept in GalleryAdapter's static list.
        assertEquals(2, GalleryAdapter.list.size());
        assertEquals(View.VISIBLE, cell(gallery, 2).findViewById(R.id.overlayView).getVisibility());
        // Taps made while selecting open nothing.
        assertNull(nextStarted());

        // A long press while selecting ends selection, emptying the list and hiding the overlays.
        cell(gallery, 1).performLongClick();
        assertNull(GalleryBrowserActivity.mActionMode);
        assertTrue(GalleryAdapter.list.isEmpty());
        assertFalse(((Picture) gallery.adapter.getGalleryList().get(1)).getSelected());
        assertEquals(View.GONE, cell(gallery, 1).findViewById(R.id.overlayView).getVisibility());
    }

    @Test
    public void copiesTheSelectedPicturesToAnotherFolder() throws Exception {
        GalleryBrowserActivity gallery = openFamily().get();
        cell(gallery, 1).performLongClick();
        cell(gallery, 4).performClick();
        new File(root(), "My Trips").mkdir();
        // The copy action closes selection before the folder is picked. The target folder, whose
        // name has a space, was created after the gallery opened.
        GalleryBrowserActivity.mActionMode.getMenu().performIdentifierAction(R.id.action_copy, 0);
        assertNull(GalleryBrowserActivity.mActionMode);
        pickFolder("My Trips");
        assertTrue(new File(root(), "My Trips/newest.gif").exists());
        assertTrue(new File(root(), "My Trips/older.jpg").exists());
        // Copying leaves the originals in Family.
        assertTrue(newest.exists() && older.exists());
    }

    @Test
    public void movesTheSelectedPicturesToAnotherFolder() throws Exception {
        GalleryBrowserActivity gallery = openFamily().get();
        cell(gallery, 2).performLongClick();
        GalleryBrowserActivity.mActionMode.getMenu().performIdentifierAction(R.id.action_move, 0);
        // The dialog's title tells a move from a copy.
        assertEquals("Move To", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.selectIcons)).getText().toString());
        pickFolder("Friends");
        assertTrue(new File(root(), "Friends/newer.PNG").exists());
        // Moving removes the file from Family.
        assertFalse(newer.exists());
    }

    @Test
    public void deletesTheSelectedPicturesOnlyWhenConfirmed() throws Exception {
        GalleryBrowserActivity gallery = openFamily().get();
        cell(gallery, 4).performLongClick();
        GalleryBrowserActivity.mActionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Declining keeps the file but still ends selection and clears the picture's mark.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(older.exists());
        assertNull(GalleryBrowserActivity.mActionMode);
        assertFalse(((Picture) gallery.adapter.getGalleryList().get(4)).getSelected());

        cell(gallery, 4).performLongClick();
        GalleryBrowserActivity.mActionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(older.exists());
        assertTrue(newest.exists() && newer.exists());
        // Only older is gone. Its header stays in the list with no children and its cell is
        // hidden, so four items remain.
        assertEquals(4, gallery.adapter.getGalleryList().size());
        assertEquals(0, ((Header) gallery.adapter.getGalleryList().get(3)).getChildCount());
        assertEquals(View.GONE, cell(gallery, 3).getVisibility());
        assertNull(GalleryBrowserActivity.mActionMode);
    }

    @Test
    public void sharesTheSelectedPictures() throws Exception {
        GalleryBrowserActivity gallery = openFamily().get();
        cell(gallery, 1).performLongClick();
        cell(gallery, 2).performClick();
        GalleryBrowserActivity.mActionMode.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        List<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The share chooser wraps SEND_MULTIPLE with file URIs in grid order, newest then newer.
        assertEquals(Arrays.asList(Uri.fromFile(newest), Uri.fromFile(newer)), files);
    }

    @Test
    public void showsATappedPictureFullScreenToHideDeleteAndShare() throws Exception {
        GalleryBrowserActivity gallery = openFamily().get();
        cell(gallery, 2).performClick();
        Intent open = nextStarted();
        // Grid position 2 maps to picture index 1 because headers are not counted: newest is 0 and
        // newer is 1.
        assertEquals(1, open.getIntExtra("picturePosition", -1));
        PictureDetailActivity detail = Robolectric.buildActivity(PictureDetailActivity.class, open).setup().get();
        assertEquals(1, detail.sliderShow1.getCurrentPosition());
        assertEquals(3, slides(detail.sliderShow1));

        for (boolean hidden : new boolean[]{true, false}) {
            // A quick tap toggles the bottom menu: the first hides it below the screen and the
            // second brings it back. The looper runs for a second so the slide finishes.
            long now = SystemClock.uptimeMillis();
            detail.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
            detail.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(hidden, detail.mMenuContainer.getTranslationY() > 0);
        }

        shadowOf(detail).clickMenuItem(R.id.action_share_picture);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share acts only on the picture being shown.
        assertEquals(Arrays.asList(Uri.fromFile(newer)), share.getExtras().get(Intent.EXTRA_STREAM));
        detail.findViewById(R.id.button_share).performClick();
        assertNotNull(nextStarted());
        idle();

        detail.findViewById(R.id.button_delete).performClick();
        // Answering no keeps the picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(newer.exists());
        shadowOf(detail).clickMenuItem(R.id.action_delete_picture);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(newer.exists());
        assertTrue(newest.exists() && older.exists());
        // Deleting the shown picture removes its slide, leaving two.
        assertEquals(2, slides(detail.sliderShow1));

        // Deletes the remaining two pictures, each time the one being shown, until the folder has
        // no pictures left.
        for (int left = 2; left > 0; left--) {
            shadowOf(detail).clickMenuItem(R.id.action_delete_picture);
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        }
        assertFalse(newest.exists() || older.exists());
        shadowOf(detail).clickMenuItem(R.id.action_share_picture); // nothing left to share or delete
        shadowOf(detail).clickMenuItem(R.id.action_delete_picture);
        // With no pictures left, share starts nothing and delete opens no new dialog, so the
        // latest dialog is the one already dismissed.
        assertNull(nextStarted());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void runsWithTheAdViewsAndGoesBackWhenNoInterstitialLoaded() throws Exception {
        GalleryBrowserActivity gallery = openFamily().get();
        // The header ad view is a NativeExpressAdView, and with no interstitial loaded, back
        // simply finishes the screen.
        assertTrue(gallery.findViewById(R.id.adViewHeader) instanceof NativeExpressAdView);
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }
}
