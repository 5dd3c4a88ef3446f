/*
 * Shows one folder of pictures as a date-grouped grid with an auto-cycling slideshow, and lets the
 * user add, copy, move, delete and share them. Once storage permission is granted, the folder
 * named by the "Path" extra is scanned; each picture's path goes into PictureManager in grid
 * order, so a Picture's position later finds its file again. The camera and the system picker add
 * files through onActivityResult; long-press starts an action mode whose callback copies, moves,
 * deletes or shares the current selection. On resume, a name stored in stateDelegate during
 * onPause decides whether the user is first sent back through MainActivity.
 */
package renlevia.secure.camera.photos.personal.gallery.browser;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import renlevia.secure.camera.photos.personal.gallery.Login.MainActivity;
import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.base.BaseActivity;
import renlevia.secure.camera.photos.personal.gallery.delegate.FileDaoDelegate;
import renlevia.secure.camera.photos.personal.gallery.delegate.PictureManager;
import renlevia.secure.camera.photos.personal.gallery.delegate.stateDelegate;
import renlevia.secure.camera.photos.personal.gallery.model.AppConstants;
import renlevia.secure.camera.photos.personal.gallery.model.GalleryItem;
import renlevia.secure.camera.photos.personal.gallery.model.Header;
import renlevia.secure.camera.photos.personal.gallery.model.Picture;
import renlevia.secure.camera.photos.personal.gallery.utilities.FileUtility;
import renlevia.secure.camera.photos.personal.gallery.utilities.RealPathUtil;
import renlevia.secure.camera.photos.personal.gallery.view.SliderImageView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.sromku.simple.storage.helpers.OrderType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Acts as the grid adapter's click listener, so taps, long presses and checkbox changes from
 * GalleryAdapter all come back to the three callbacks near the end of the class.
 */
public class GalleryBrowserActivity extends BaseActivity implements GalleryAdapter.OnItemClickListener {

    private static final int CAMERA_REQUEST = 1888;

    /**
     * Set when the camera is launched; onResume reads it, but only galleryPhoto changes what
     * onResume does.
     */
    private boolean takingPhoto;
    /**
     * File the camera was told to write into; onActivityResult records its name in DataBase_Pics
     * after a successful capture.
     */
    private File mTempCapturedImage;
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 1;
    private RecyclerView pictureGridList;
    /**
     * Number of checked pictures, shown in the action mode title; static, so it is shared by every
     * instance and is reset to 0 in onDestroyActionMode.
     */
    public static int mCounter;
    private List<String> mFolderNames;
    public GalleryAdapter adapter;
    private FileDaoDelegate mFileDaoDelegate;
    private LinearLayout pathContainerView;
    /**
     * Absolute folder being browsed, read from the "Path" intent extra; its last segment is used
     * as the target subfolder for captures and imports.
     */
    private String path;
    /**
     * Static, so a non-null value means selection mode is active; onItemClick and onItemLongClick
     * both check it before acting.
     */
    public static ActionMode mActionMode;
    private ActionMode.Callback mActionModeCallback;
    private String folderName;
    private NativeExpressAdView adview;
    private static InterstitialAd mInterstitialAd;
    public Storage storage;
    private SliderLayout sliderShow;
    /**
     * Set just before the system picker opens, so the next onResume skips the security redirect
     * once; onResume clears it again.
     */
    public boolean galleryPhoto;
    Uri imageUri;
    Boolean locked;
    private LinearLayout linearLayout;
    public final static int SELECT_IMAGES_FROM_GALLERY_REQUEST = 2;
    Bitmap mBitmapToSave1;
    /**
     * Incremented once per date header built in getGalleryItems and not reset there, so it keeps
     * growing across rescans.
     */
    public static int countgridsize = 0;
    @Override
    protected int getContentView() {
        return R.layout.asd;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The span lookup set further down reads the adapter, so the adapter must be attached to
        // the grid before that lookup is used.
        super.onViewReady(savedInstanceState);
        showHome(R.drawable.arr);
        pathContainerView = findViewById(R.id.pathContainerView);
        pictureGridList = findViewById(R.id.pictureGridList);
        sliderShow = findViewById(R.id.Image_slider);
        pictureGridList.setHasFixedSize(true);


        // Pictures fill single cells and headers fill a whole row of GalleryItem.GRID_COLS_COUNT
        // cells; see the span lookup below.
        final GridLayoutManager manager = new GridLayoutManager(this, GalleryItem.GRID_COLS_COUNT);
        pictureGridList.setLayoutManager(manager);
        adapter = new GalleryAdapter(this, getLayoutInflater());
        adapter.setItemClickListener(this);
        pictureGridList.setAdapter(adapter);
        adview = findViewById(R.id.adViewHeader);
        AdRequest adRequest = new AdRequest.Builder().build();
        adview.loadAd(adRequest);

        // Static interstitial that onBackPressed shows if it has loaded; its listener decides
        // where the user goes once the ad is gone.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest ad = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ad);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // onPause stores this class's simple name in stateDelegate, so a match here means
                // this screen was the last to pause, covered by the ad. In that case the folder
                // list is opened with the security-check flag set.
                if (GalleryBrowserActivity.this.getClass().getSimpleName().equals(stateDelegate.get().getState())) {
                    Intent intent = new Intent(getBaseContext(), Recylerview_folders.class);
                    intent.putExtra(MainActivity.EXTRA_SECURITY_CHECK, true);
                    startActivity(intent);
                }
                super.onAdClosed();
            }
            @Override
            public void onAdFailedToLoad(int errorcode) {
                super.onAdFailedToLoad(errorcode);
            }
            // Uses the same check as onAdClosed, for when a tap on the ad leaves the app.
            public void onAdLeftApplication() {
                if (GalleryBrowserActivity.this.getClass().getSimpleName().equals(stateDelegate.get().getState())) {
                    Intent intent = new Intent(getBaseContext(), Recylerview_folders.class);
                    intent.putExtra(MainActivity.EXTRA_SECURITY_CHECK, true);
                    startActivity(intent);
                }
                super.onAdLeftApplication();
            }
            public void onAdOpened () {
                super.onAdOpened();
            }
            public void onAdLoaded () {
                super.onAdLoaded();
            }
        });



        locked = true;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // pictures take one cell, every other view type spans the whole row
                return adapter.getItemViewType(position) != GalleryItem.PICTURE_TYPE ? manager.getSpanCount() : 1;
            }
        });
        // Read only here; onExternalStoragePermissionGranted, the camera, the import and the
        // refresh code all use it, so the activity needs a "Path" extra or new File(path) will
        // fail.
        path = getIntent().getStringExtra("Path");
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

    }

    /**
     * Removes one item from the adapter's list; used by the delete confirmation for each selected
     * picture.
     */
    public void updateAdapter(GalleryItem item) {
        adapter.removeItem(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // check for permission when activity resume
        checkForExternalStoragePermission();
        // A new callback is made on every resume; onItemLongClick passes the latest one to
        // startSupportActionMode.
        mActionModeCallback = new ActionModeCallback();
        sliderShow.startAutoCycle();
        if (adview != null) {
            adview.resume();
        }
        String state = stateDelegate.get().getState();
        if (takingPhoto) {

        }
        // Unless the resume comes straight back from the picker, a stored state equal to this
        // class's name means the screen was paused, and MainActivity is started with the
        // security-check flag. Example: home button, then return gives a redirect; picker, then
        // return gives none, and galleryPhoto is cleared for next time.
        if (!galleryPhoto) {
            if (getClass().getSimpleName().equals(state)) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.putExtra(MainActivity.EXTRA_SECURITY_CHECK, true);
                startActivity(intent);
            }
        }
        galleryPhoto = false;
    }

    @Override
    public void onPause() {
        if (adview != null) {
            adview.pause();
        }
        // Records this class as the last paused screen; onResume and the interstitial listener
        // compare against this value.
        stateDelegate.get().setState(getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adview != null) {
            adview.destroy();
        }
        super.onDestroy();
    }

    @NonNull
    private TextView createTitleView(String path) {
        TextView pathLocator = new TextView(this);
        pathLocator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("Additional Logic is required to handle this!");
            }
        });
        pathLocator.setText(path);
        pathLocator.setTextColor(Color.WHITE);
        return pathLocator;
    }
    /**
     * Makes sure the parent folder and its Family and Friends subfolders exist in the external
     * storage root before the folder is listed. Each folder is created only if the
     * isDirectoryExists check fails, so repeat calls change nothing.
     */
    public void checkForGalleryDirectories() {
        String parentDirectory = ".#110987/";
        if (!storage.isDirectoryExists(parentDirectory)) {
            storage.createDirectory(parentDirectory, true);
        }
        String familyDirectoryPath = parentDirectory + "/Family";
        if (!storage.isDirectoryExists(familyDirectoryPath)) {
            storage.createDirectory(familyDirectoryPath);
        }
        String friendsDirectoryPath = parentDirectory + "/Friends";
        if (!storage.isDirectoryExists(friendsDirectoryPath)) {
            storage.createDirectory(friendsDirectoryPath);
        }
    }

    @Override
    public void onExternalStoragePermissionGranted() {
        super.onExternalStoragePermissionGranted();
        storage = SimpleStorage.getExternalStorage();
        checkForGalleryDirectories();
        File galleryFiles = new File(path);
        mFileDaoDelegate = new FileDaoDelegate(SimpleStorage.getExternalStorage());
        mFileDaoDelegate.init();
        // The label is cleared before being added again, so repeated permission callbacks (one per
        // onResume) keep a single label.
        pathContainerView.removeAllViews();
        pathContainerView.addView(createTitleView("Location: " + galleryFiles.getAbsolutePath()));
        List<GalleryItem> galleryItems = getGalleryItems(galleryFiles);
        setUpGalleryItems(galleryItems);


    }

    /**
     * Hands the new list to the adapter and makes the header ad visible only when at least one
     * item exists.
     */
    private void setUpGalleryItems(List<GalleryItem> galleryItems) {
        adapter.setGalleryList(galleryItems);
        if (!galleryItems.isEmpty()) {
            adview.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    private List<GalleryItem> getGalleryItems(File galleryFiles) {
        // fetch the files matching the path
        File files[] = galleryFiles.listFiles();
        List<GalleryItem> galleryItems = new ArrayList<>();
        // compare last date
        String lastModifiedDate = "UNDEFINED";
        // index of the last header added
        int LastHeaderIndex = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        if (files != null) {
            // CLEARING THE EXISTING CONTENT
            adapter.clearGallery();
            sliderShow.removeAllSliders();
            // SORTING FILES BY LAST MODIFIED, NEWEST FIRST
            Collections.sort(Arrays.asList(files), new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return compare(o2.lastModified(), o1.lastModified());
                }

                private int compare(long x, long y) {
                    return (x < y) ? -1 : ((x == y) ? 0 : 1);
                }
            });
            // START THE WORK WHICH GONNA COLLECT THE ITEMS
            int position = 0;
            // Picture positions start at 0 for every scan and match the order of addPath calls, so
            // the list must be cleared here or positions would point at stale paths.
            PictureManager.getInstance().clearPathList();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only regular files whose lower-cased name ends in one of six image extensions
                // are taken; folders and other files are skipped without adding a header.
                if (!file.isDirectory() && file.isFile() && (
                        file.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpg")
                                || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpeg")
                                || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".png")
                                || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".gif")
                                || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".tif")
                                || file.getPath().toLowerCase(Locale.getDefault()).endsWith(".bmp"))) {
                    Date lastMod = new Date(file.lastModified());
                    String formattedPicDate = formatter.format(lastMod);
                    // STARTTING THE PROCESS OF GROUPING
                    if (lastModifiedDate != null && !lastModifiedDate.equals(formattedPicDate)) {
                        // TIME TO ADD NEW HEADER
                        lastModifiedDate = formattedPicDate;
                        galleryItems.add(new Header(lastModifiedDate,1));
                        LastHeaderIndex = galleryItems.size() - 1;
                        countgridsize++;
                    } else {
                        ((Header) galleryItems.get(LastHeaderIndex)).IncrementchildCount();
                    }
                    // SIMPLY ADD TO LIST
                    PictureManager.getInstance().addPath(file.getPath());
                    // position counts pictures only, not headers, so it stays in step with
                    // PictureManager's list and is what onItemClick passes on as picturePosition.
                    galleryItems.add(new Picture(position++, file.getName(), lastModifiedDate));
                    // Each picture also becomes a slide, using slide_item as its layout.
                    SliderImageView sliderView = new SliderImageView(GalleryBrowserActivity.this, file) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.slide_item;
                        }
                    };
                    sliderShow.addSlider(sliderView);

                    sliderShow.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);

                    // Picks one of 15 preset transformer indices (0 to 14) at random; each picture
                    // overwrites the previous pick, so the last picture decides the transition.
                    Random answer = new Random();
                    int number = answer.nextInt(15);
                    sliderShow.setPresetTransformer(number);
                }
                Log.d("Value", galleryItems.size() + "  1");
            }
        }
        else {
            if (galleryItems.size() != 0) {
                adview.setVisibility(View.VISIBLE);
            }
        }
        return galleryItems;
    }


    @Override
    protected void onStop() {
        // Pairs with startAutoCycle in onResume so the slideshow only cycles while the screen is
        // visible.
        sliderShow.stopAutoCycle();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery_browser, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the two menu actions count as handled; any other id is passed to the
        // base class.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_takePicture:
                launchCameraIntent();
                break;
            case R.id.action_Open_from_Gallery:
                OpenFromGallery();
                showToast("Select from Gallery");
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Takes the last segment of path as the target subfolder. Example: ".../Family" gives
     * "Family", and the image goes under the parent folder in external storage, with a
     * yyyyMMdd_HHmmss name and a .png extension. The file is remembered in mTempCapturedImage so
     * onActivityResult can record it.
     */
    private void launchCameraIntent() {
        String[] parts = path.split("/");
        String path_folder = parts[parts.length - 1];
        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File imagesFolder = new File(Environment.getExternalStorageDirectory(), ".#110987/" + path_folder);
        imagesFolder.mkdirs();
        File image = new File(imagesFolder, timeStamp + ".png");
        Uri uriSavedImage = Uri.fromFile(image);
        mTempCapturedImage = image;
        imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        takingPhoto = true;
        startActivityForResult(imageIntent, REQUEST_CODE_CAPTURE_IMAGE);
    }

    /**
     * Asks for any image type with multiple selection allowed. A single pick comes back in
     * getData, several in getClipData, and onActivityResult handles both.
     */
    private void OpenFromGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        galleryPhoto = true;
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_IMAGES_FROM_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("lol", mTempCapturedImage + "");
        Log.d("lol", path + "");
        String[] parts = path.split("/");
        String path_folder = parts[parts.length - 1];

        Log.d("Result", "Result");

        // A successful capture is first recorded in DataBase_Pics by its path relative to the
        // storage root (parent folder, subfolder, file name).
        if (requestCode == REQUEST_CODE_CAPTURE_IMAGE && resultCode == RESULT_OK) {
            if (mTempCapturedImage != null) {
                new DataBase_Pics(this).insertFast(".#110987/" + path_folder + "/" + mTempCapturedImage.getName());
            }

            // While mBitmapToSave1 is null, a new capture into a fresh timestamped file is started
            // at once, so the camera reopens after each saved shot. The loop ends when a capture
            // returns a result other than RESULT_OK.
            if (mBitmapToSave1 == null) {

                Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File imagesFolder = new File(Environment.getExternalStorageDirectory(), ".#110987/" + path_folder);
                imagesFolder.mkdirs();
                File image = new File(imagesFolder, timeStamp + ".png");
                Uri uriSavedImage = Uri.fromFile(image);
                mTempCapturedImage = image;
                imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
                startActivityForResult(imageIntent, REQUEST_CODE_CAPTURE_IMAGE);

                // On API 19 and below, the newest MediaStore image by DATE_TAKEN is found and its
                // file deleted through storage, using the last three path segments. Example:
                // ".../DCIM/Camera/x.jpg" gives part3 "DCIM", part1 "Camera" and part2 "x.jpg", so
                // "DCIM/Camera" is passed as the folder and "x.jpg" as the name. This assumes the
                // file lies two levels below the storage root.
                if (Build.VERSION.SDK_INT <= 19) {
                    String[] projection = new String[]{
                            MediaStore.Images.ImageColumns._ID,
                            MediaStore.Images.ImageColumns.DATA,
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATE_TAKEN,
                            MediaStore.Images.ImageColumns.MIME_TYPE
                    };

                    final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

                    if (cursor != null && cursor.moveToFirst()) {
                        String imageLocation = cursor.getString(1);
                        File imageFile = new File(imageLocation);
                        if (imageFile.exists()) {
                            String[] partss = imageLocation.split("/");

                            String part1 = partss[partss.length - 2];
                            String part2 = partss[partss.length - 1];
                            String part3 = partss[partss.length - 3];
                            Log.d("part", Environment.getExternalStorageDirectory() + "/" + part3 + "/" + part1 + part2);
                            storage.deleteFile(part3 + "/" + part1, part2);

                        }
                    }
                    // Closed outside the moveToFirst check, so an empty cursor is released too.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } else if (requestCode == SELECT_IMAGES_FROM_GALLERY_REQUEST && resultCode == RESULT_OK && data != null) {
            // One picked image is moved here on the UI thread; several are moved by MoveImagesTask
            // in the background. Any exception during this branch ends in the "Long Press" toast.
            try {
                imageUri = data.getData();
                if (imageUri != null) {
                    moveImage(imageUri);
                    Log.d("MoveImage", "hello");
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            int itemCount = clipData.getItemCount();
                            new MoveImagesTask(GalleryBrowserActivity.this, itemCount, clipData).execute();

                        }
                    } else {
                        Toast.makeText(GalleryBrowserActivity.this, "You haven't picked Image", Toast.LENGTH_LONG).show();
                    }

                }
            } catch (Exception e) {
                Toast.makeText(GalleryBrowserActivity.this, "Long Press to Select images", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Moves the picker's ClipData items off the UI thread behind a progress dialog, then rescans
     * the folder. The dialog is created in onPreExecute and cancelled in onPostExecute, so those
     * two must stay paired.
     */
    public class MoveImagesTask extends AsyncTask<Void, Void, Void> {
        int itemCount;
        ClipData clipData;
        Context ctx;
        ProgressDialog progressDialog;

        public MoveImagesTask(Context ctx, int itemCount, ClipData clipData) {

            this.clipData = clipData;
            this.itemCount = itemCount;
            this.ctx = ctx;
        }
        /**
         * Runs on the UI thread after all moves, which getGalleryItems needs because it clears and
         * refills the slider views.
         */
        protected void onPostExecute(Void result) {

            File galleryFiles = new File(path);
            super.onPostExecute(result);
            List<GalleryItem> galleryItems = getGalleryItems(galleryFiles);
            setUpGalleryItems(galleryItems);
            progressDialog.cancel();

        }

        @Override
        protected void onPreExecute() {


            super.onPreExecute();
            progressDialog = ProgressDialog.show(ctx, "Title", "Moving");

        }

        @Override
        protected Void doInBackground(Void... params) {
            // A failure on one item is logged and the loop goes on to the next. The three-second
            // pause also keeps moveImage's names apart, because they only change once per second.
            for (int i = 0; i < itemCount; i++) {
                try {
                    moveImage(clipData.getItemAt(i).getUri());
                    Thread.sleep(3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Resolves the content Uri to a file path with the RealPathUtil variant for the running API
     * level. The file is then moved into the subfolder named by path's last segment and renamed to
     * the current yyyyMMdd_HHmmss stamp plus ".jpg". Two moves in the same second would get the
     * same target name. Always returns 1.
     */
    private int moveImage(Uri imageUri) {
        String filePath = "" ;

        if (Build.VERSION.SDK_INT >= 21) {
          filePath = RealPathUtil.getRealPathFromURI_API19(GalleryBrowserActivity.this, imageUri);
        }else if (Build.VERSION.SDK_INT >= 11) {
            filePath = RealPathUtil.getRealPathFromURI_API11to18(GalleryBrowserActivity.this, imageUri);
        }else{
            filePath = RealPathUtil.getRealPathFromURI_BelowAPI11(GalleryBrowserActivity.this, imageUri);
        }

        File file = new File(filePath);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String formattedDate = df.format(c.getTime());
        String result = path.substring(path.lastIndexOf("/") + 1);
        storage.move(file, ".#110987/" + result, formattedDate + ".jpg");
        return 1;
    }

    @Override
    public void onItemClick(int position, View v, int picturePosition) {
        if (mActionMode == null) {
            Intent intent = new Intent(GalleryBrowserActivity.this, PictureDetailActivity.class);
            intent.putExtra(AppConstants.PICTURE_POSITION, picturePosition);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // Only starts the action mode when none is running; startSupportActionMode returns the
        // mode that later calls check against.
        if (mActionMode == null) {
            // start action mode
            mActionMode = startSupportActionMode(mActionModeCallback);
        }
    }

    @Override
    public void onCheckChange(boolean isChecked) {
        if (mActionMode != null) {
            mActionMode.setTitle((isChecked ? ++mCounter : --mCounter) + " selected");
            Log.d("Counter", mCounter + " " + isChecked);
        }
    }

    /**
     * Handles the long-press menu. Copy, move and share read the selection from the static
     * GalleryAdapter.list, and every item in it is cast to Picture. onDestroyActionMode resets the
     * selection, the checkboxes, mActionMode and mCounter.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        private final String TAG = "lol12";

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // inflate menu
            mode.getMenuInflater().inflate(R.menu.menu_longclick_options, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean handled = true;
            switch (item.getItemId()) {
                case R.id.action_copy:
                    showToast("Copying files");
                    Log.d(TAG, "menu_copy");
                    mFolderNames = new ArrayList<>();
                    // The selection is copied now because mode.finish() below runs
                    // onDestroyActionMode, which calls adapter.clearSelectedList(), before the
                    // user can pick a folder.
                    final List<GalleryItem> list_copy = new ArrayList<>();
                    list_copy.addAll(GalleryAdapter.list);
                    AlertDialog.Builder folderListDialog = new AlertDialog.Builder(GalleryBrowserActivity.this);
                    mFolderNames.clear();
                    // Target choices are the entries found under the parent folder, ordered by
                    // date; a null result leaves the list empty.
                    List<File> files = FileUtility.getFiles(".#110987", OrderType.DATE);
                    if (files != null) {
                        for (File file : files) {
                            mFolderNames.add(file.getName());
                        }
                    }
                    LayoutInflater inflater = getLayoutInflater();
                    final View convertView = inflater.inflate(R.layout.copy_move_dialog_folder, null);
                    ListView lv = convertView.findViewById(R.id.custom_list);
                    Button cancel = convertView.findViewById(R.id.cancelbutton);

                    folderListDialog.setView(convertView);
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, mFolderNames);
                    lv.setAdapter(adapter);


                    final AlertDialog dialog = folderListDialog.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();


                        }
                    });
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            folderName =  mFolderNames.get(position);
                            for(GalleryItem item : list_copy){
                                // Each picture's path is looked up by its position and rebuilt
                                // from its last two segments. Example: ".../Family/a.jpg" becomes
                                // external storage + parent + "/Family/a.jpg", and is copied into
                                // the chosen folder under the same name "a.jpg".
                                String[] parts = PictureManager.getInstance().getPath(((Picture) item).getPosition()).split("/");
                                String part1 = parts[parts.length - 2];
                                String part2 = parts[parts.length - 1];
                                File fd = new File(Environment.getExternalStorageDirectory()+"/.#110987/"+part1+"/"+part2);
                                Log.d("List",Environment.getExternalStorageDirectory()+"/.#110987/"+part1+"/"+part2 );
                                storage.copy(fd, ".#110987/" + folderName, part2);
                                Log.d("Parts"+parts[parts.length-1]+"  ",part2);
                            }

                            showDialog("Directory Changed", folderName +"  image is copied");
                            Toast.makeText(GalleryBrowserActivity.this,  folderName + "Images are copied",Toast.LENGTH_LONG).show();
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    mode.finish();
                    break;

                case R.id.action_move:
                    Log.d(TAG, "menu_move");
                    mFolderNames = new ArrayList<>();
                    // Snapshotted for the same reason as list_copy: mode.finish() clears the
                    // selection before a target is chosen.
                    final List<GalleryItem> list_move = new ArrayList<>();
                    list_move.addAll(GalleryAdapter.list);

                    AlertDialog.Builder moveFolderListDialog = new AlertDialog.Builder(GalleryBrowserActivity.this);
                    mFolderNames.clear();
                    List<File> folders = FileUtility.getFiles(".#110987", OrderType.DATE);
                    if (folders != null) {
                        for (File folder : folders) {
                            mFolderNames.add(folder.getName());
                        }
                    }
                    LayoutInflater moveInflater = getLayoutInflater();
                    final View moveView = moveInflater.inflate(R.layout.copy_move_dialog_folder, null);
                    ListView moveList = moveView.findViewById(R.id.custom_list);
                    TextView moveTitle = moveView.findViewById(R.id.selectIcons);
                    moveTitle.setText("Move To");
                    Button moveCancel = moveView.findViewById(R.id.cancelbutton);

                    moveFolderListDialog.setView(moveView);
                    final ArrayAdapter<String> moveAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, mFolderNames);
                    moveList.setAdapter(moveAdapter);


                    final AlertDialog moveDialog = moveFolderListDialog.create();
                    moveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    moveCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            moveDialog.dismiss();


                        }
                    });
                    moveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            folderName =  mFolderNames.get(position);
                            for(GalleryItem item : list_move){
                                // Same path rebuild as the copy branch, but storage.move takes the
                                // file out of its current subfolder; the grid list is not rebuilt
                                // here.
                                String[] parts = PictureManager.getInstance().getPath(((Picture) item).getPosition()).split("/");
                                String part1 = parts[parts.length - 2];
                                String part2 = parts[parts.length - 1];
                                File fd = new File(Environment.getExternalStorageDirectory()+"/.#110987/"+part1+"/"+part2);
                                Log.d("List",Environment.getExternalStorageDirectory()+"/.#110987/"+part1+"/"+part2 );
                                storage.move(fd, ".#110987/" + folderName, part2);
                                Log.d("Parts"+part1,part2);
                            }
                            showDialog("Directory Changed", folderName +"image is copied");
                            Toast.makeText(GalleryBrowserActivity.this, folderName + " Images are copied", Toast.LENGTH_LONG).show();
                            moveDialog.dismiss();
                        }
                    });


                    moveDialog.show();
                    mode.finish();
                    break;
                case R.id.action_delete:
                    // Uses the live selection list rather than a copy, because the mode is only
                    // finished inside the yes/no handlers.
                    final List<GalleryItem> list = GalleryAdapter.list;
                    final Dialog yes_no_dialog = new Dialog(GalleryBrowserActivity.this);
                    yes_no_dialog.setContentView(R.layout.yes_no_dialog);
                    Button yes = yes_no_dialog.findViewById(R.id.yes);
                    Button no = yes_no_dialog.findViewById(R.id.no);
                    yes_no_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Toast.makeText(GalleryBrowserActivity.this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                            // For each selected picture, the item is removed from the adapter, its
                            // file is deleted from its subfolder, and the date header's child
                            // count is updated. The path comes from PictureManager, which this
                            // loop does not change, so positions still resolve after the adapter
                            // removal.
                            for (GalleryItem item : list) {

                                updateAdapter(item);
                                String[] parts = PictureManager.getInstance().getPath(((Picture) item).getPosition()).split("/");
                                String part1 = parts[parts.length - 2];
                                String part2 = parts[parts.length - 1];
                                storage.deleteFile(".#110987/" + part1, part2);
                                GalleryBrowserActivity.this.adapter.updateHeaderChildCount(((Picture) item).getLastModifiedDate());
                            }

                            // Every remaining picture is unchecked before finishing the mode, so
                            // no checkbox state carries into the next selection.
                            for (GalleryItem item : GalleryBrowserActivity.this.adapter.getGalleryList()) {
                                if (item instanceof Picture) {
                                    Picture p = (Picture) item;
                                    p.setSelected(false);
                                }
                            }

                            GalleryBrowserActivity.this.adapter.notifyDataSetChanged();
                            if (mActionMode != null) {
                                mActionMode.finish();
                            }
                            yes_no_dialog.cancel();


                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Cancelling unchecks everything and ends selection mode without
                            // touching any file.
                            for (GalleryItem item : GalleryBrowserActivity.this.adapter.getGalleryList()) {
                                if (item instanceof Picture) {
                                    Picture p = (Picture) item;
                                    p.setSelected(false);
                                }
                            }
                            GalleryBrowserActivity.this.adapter.notifyDataSetChanged();
                            if (mActionMode != null) {
                                mActionMode.finish();

                            }
                            yes_no_dialog.cancel();


                        }
                    });


                    yes_no_dialog.show();
                    break;

                case R.id.action_share:
                    SharingToSocialMedia();
                    mode.finish();
                    break;

                default:
                    handled = false;
                    break;
            }
            return handled;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            adapter.clearSelectedList();
            adapter.updateCheckBoxVisibility(false);
            adapter.notifyDataSetChanged();
            mActionMode = null;
            mCounter = 0;
        }


        /**
         * Sends every selected picture as a file Uri in one ACTION_SEND_MULTIPLE chooser of type
         * image/jpeg. The log call reads element 0, so at least one picture must be selected.
         */
        public void SharingToSocialMedia() {
            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            Log.d("Share", String.valueOf(GalleryAdapter.list.get(0)));
            List<GalleryItem> list = GalleryAdapter.list;
            ArrayList<Uri> inFiles = new ArrayList<>();
            for (GalleryItem item : list) {
                // The file is rebuilt under the parent folder from the path's last two segments,
                // exactly as in copy and move; from and to name the same path.
                String[] parts = PictureManager.getInstance().getPath(((Picture) item).getPosition()).split("/");
                String part1 = parts[parts.length - 2];
                String part2 = parts[parts.length - 1];
                File fd = new File(Environment.getExternalStorageDirectory() + "/.#110987/" + part1);

                File from = new File(Environment.getExternalStorageDirectory() + "/.#110987/" + part1 + "/" + part2);
                File to = new File(fd, part2);
                from.renameTo(to);
                Uri uri = Uri.fromFile(to);
                inFiles.add(uri);
            }
            Log.d("12333", String.valueOf(inFiles));
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, inFiles);
            share.setType("image/jpeg");

            startActivity(Intent.createChooser(share, "SHARE"));
        }


    }
    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        super.onBackPressed();
    }

}
