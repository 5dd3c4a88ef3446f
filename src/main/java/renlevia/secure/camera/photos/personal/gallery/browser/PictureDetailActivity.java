/*
 * Shows full-screen pictures from the shared path list in a slider, opens at the index passed in
 * the launching intent, and lets the user share or delete the picture on screen. Slides are built
 * in the same order as PictureManager's path list. The delete and share handlers therefore use a
 * slider position directly as a list index, and a delete removes from both so they stay aligned. A
 * gesture detector sees every touch first and slides the bottom menu in or out on a confirmed
 * single tap. On pause the class name is stored in stateDelegate, and on resume a matching stored
 * name sends the user to MainActivity with a security-check flag.
 */
package renlevia.secure.camera.photos.personal.gallery.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import renlevia.secure.camera.photos.personal.gallery.Login.MainActivity;
import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.base.BaseActivity;
import renlevia.secure.camera.photos.personal.gallery.delegate.PictureManager;
import renlevia.secure.camera.photos.personal.gallery.delegate.stateDelegate;
import renlevia.secure.camera.photos.personal.gallery.model.AppConstants;
import renlevia.secure.camera.photos.personal.gallery.view.SliderImageView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.ads.AdView;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureDetailActivity extends BaseActivity {

    private GestureDetectorCompat mGestureDetector;
    /**
     * True while a menu slide animation runs; handleHideShowMenu ignores taps until the
     * animation's end listener clears it.
     */
    private boolean mIsAnimating;
    /**
     * Whether the menu is currently moved off the bottom edge; flipped only when an animation
     * ends, never when it starts.
     */
    private boolean mIsHidden;

    @BindView(R.id.picture_slider)
    protected SliderLayout sliderShow1;

    @BindView(R.id.container_menus)
    protected View mMenuContainer;

    @BindView(R.id.container_image_slider)
    protected View mSliderContainer;

    @OnClick(R.id.button_delete)
    protected void onDeleteButtonClicked() { delete_picture(); }

    @OnClick(R.id.button_share)
    protected void onShareButtonClicked() {
        sharingToSocialMedia();
    }

    ImageView pictureImages;
    AdView adView;
    Boolean isClick = false;
    private BottomSheetBehavior mbottomSheetBehavior;
    public Storage storage;


    @Override protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        showBack();
        // Defaults to 0, the first picture, when the intent carries no position.
        int position = getIntent().getIntExtra(AppConstants.PICTURE_POSITION, 0);
        List<String> data = PictureManager.getInstance().getPicturePathList();

        // One slide per path, in list order, so slide index i always matches PictureManager index
        // i.
        for (int i = 0; i < data.size(); i++) {
            final String path = data.get(i);
            final SliderImageView sliderView = new SliderImageView(this, new File(path)) {
                @Override protected int getLayoutId() {
                    return R.layout.slider_preview;
                }
            };
            sliderView.getView().setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showToast("Single tap!");
                }
            });
            sliderShow1.addSlider(sliderView);
            // Page dots are hidden and auto-cycling is stopped, so the slider moves only when the
            // user swipes.
            sliderShow1.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            sliderShow1.stopAutoCycle();
        }

        // Only confirmed single taps are handled, so the first tap of a double tap does not toggle
        // the menu.
        mGestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                handleHideShowMenu();
                return true;
            }
        });
        // Runs after every slide has been added, so the requested index already exists in the
        // slider.
        sliderShow1.setCurrentPosition(position, true);
    }

    /**
     * Every touch on the window reaches the gesture detector before any view; when the detector
     * reports the event consumed, normal dispatch is skipped.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        return mGestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /**
     * Toggles the bottom menu: when hidden it slides back to translationY 0, and when shown it
     * slides down far enough to clear the screen edge. Taps that arrive during an animation are
     * dropped rather than queued.
     */
    public void handleHideShowMenu() {
        if (!mIsAnimating) {
            mIsAnimating = true;
            if (mIsHidden) {
                mMenuContainer.animate()
                        .translationY(0)
                        .setDuration(100)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mIsHidden = false;
                                mIsAnimating = false;
                            }
                        }).setInterpolator(new AccelerateInterpolator())
                        .start();
            } else {
                // The bottom margin must be added to the height. For example, a 120px-tall menu
                // with a 16px bottom margin moves 136px; moving only 120px would leave 16px of it
                // on screen.
                FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) mMenuContainer.getLayoutParams());
                int bottomMargin = lp.bottomMargin;
                mMenuContainer.animate()
                        .translationY(mMenuContainer.getHeight() + bottomMargin)
                        .setDuration(100)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mIsHidden = true;
                                mIsAnimating = false;
                            }
                        }).setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();

            }
        }
    }

    @Override protected void onStop() {
        // Keeps the slider from cycling while the screen is not visible.
        sliderShow1.stopAutoCycle();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picture_detail_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar delete and share items reuse the same handlers as the on-screen buttons; any
        // other item goes to the base class.
        switch (item.getItemId()) {
            case R.id.action_delete_picture: {
                item.setVisible(true);
                delete_picture();
                break;
            }
            case R.id.action_share_picture: {
                sharingToSocialMedia();
                item.setVisible(true);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override protected int getContentView() {
        return R.layout.activity_picture_slider;
    }

    @Override
    public void onExternalStoragePermissionGranted() {
        super.onExternalStoragePermissionGranted();
    }

    private void delete_picture() {
        // Nothing can be deleted from an empty list, so no dialog opens.
        if (PictureManager.getInstance().getPicturePathList().isEmpty()) {
            return;
        }
        final Dialog yes_no_dialog = new Dialog(this);
        // External storage handle that the Yes button uses to remove the file.
        storage = SimpleStorage.getExternalStorage();
        yes_no_dialog.setContentView(R.layout.yes_no_dialog);
        Button yes = yes_no_dialog.findViewById(R.id.yes);
        Button no = yes_no_dialog.findViewById(R.id.no);
        yes_no_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PictureDetailActivity.this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                // The slide on screen when Yes is pressed, not when the dialog opened, decides
                // which picture is removed.
                int current = sliderShow1.getCurrentPosition();
                String path = PictureManager.getInstance().getPath(current);
                // The path's last two segments give the album folder and the file name. For
                // example, "/x/Family/a.jpg" gives folder "Family" and file "a.jpg", which is
                // deleted from that folder under the same root that FileDaoDelegate creates. A
                // path with fewer than two segments throws here.
                String[] part = path.split("/");
                String folderName = part[part.length - 2];
                String fileName = part[part.length - 1];
                storage.deleteFile(".#110987/" + folderName, fileName);
                // Removing the slide shifts later slides down by one, which matches the list
                // removal below.
                sliderShow1.removeSliderAt(current);
                // keep the path list in step with the slides
                PictureManager.getInstance().getPicturePathList().remove(current);
                yes_no_dialog.cancel();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes_no_dialog.cancel();
            }
        });
        yes_no_dialog.show();

    }

    private void sharingToSocialMedia() {
        if (PictureManager.getInstance().getPicturePathList().isEmpty()) {
            return;
        }
        ArrayList<Uri> inFiles = new ArrayList<>();
        // Sends a single file as a one-element list under ACTION_SEND_MULTIPLE with a JPEG MIME
        // type.
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The current slider position indexes the path list directly, which relies on both being
        // in the same order.
        String fileNameStr = PictureManager.getInstance().getPath(sliderShow1.getCurrentPosition());
        Log.d("Sharing11", fileNameStr);
        inFiles.add(Uri.fromFile(new File(fileNameStr)));
        share.putExtra(Intent.EXTRA_STREAM, inFiles);
        share.setType("image/jpeg");//if you are sharing images.
        startActivity(Intent.createChooser(share, "SHARE"));
    }

    @Override
    public void onPause() {
        // The ad view may be null, so it is paused or resumed only when present.
        if (adView != null) {
            adView.pause();
        }
        // Records this screen's simple class name so that onResume can tell it is coming back to
        // the same screen.
        stateDelegate.get().setState(getClass().getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // When the stored name matches this class, MainActivity is started with the security-check
        // extra before this activity resumes; otherwise it resumes normally.
        if (getClass().getSimpleName().equals(stateDelegate.get().getState())) {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.putExtra(MainActivity.EXTRA_SECURITY_CHECK, true);
            startActivity(intent);
        }
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }}
