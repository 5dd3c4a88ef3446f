/*
 * Connects PictureDetailActivity's annotated fields and click handlers to views found in a layout
 * tree, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that tree, and each required lookup fails with a message naming the field or method it was
 * for. The two buttons get debouncing listeners that forward to the activity's delete and share
 * handlers. The button views are kept so that unbind can detach those listeners.
 */
package renlevia.secure.camera.photos.personal.gallery.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import renlevia.secure.camera.photos.personal.gallery.R;

import com.daimajia.slider.library.SliderLayout;

public class PictureDetailActivity_ViewBinding implements Unbinder {
  private PictureDetailActivity target;

  private View view2131558586;

  private View view2131558587;

  @UiThread
  public PictureDetailActivity_ViewBinding(PictureDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureDetailActivity_ViewBinding(final PictureDetailActivity target, View source) {
    this.target = target;

    View view;
    target.sliderShow1 = Utils.findRequiredViewAsType(source, R.id.picture_slider, "field 'sliderShow1'", SliderLayout.class);
    target.mMenuContainer = Utils.findRequiredView(source, R.id.container_menus, "field 'mMenuContainer'");
    target.mSliderContainer = Utils.findRequiredView(source, R.id.container_image_slider, "field 'mSliderContainer'");
    view = Utils.findRequiredView(source, R.id.button_delete, "method 'onDeleteButtonClicked'");
    view2131558586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "method 'onShareButtonClicked'");
    view2131558587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureDetailActivity target = this.target;
    // The target doubles as the bound flag, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderShow1 = null;
    target.mMenuContainer = null;
    target.mSliderContainer = null;

    // Listeners are removed so that the button views no longer hold a reference to the activity.
    view2131558586.setOnClickListener(null);
    view2131558586 = null;
    view2131558587.setOnClickListener(null);
    view2131558587 = null;
  }
}
