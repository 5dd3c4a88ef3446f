package renlevia.secure.camera.photos.personal.gallery.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import renlevia.secure.camera.photos.personal.gallery.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.io.File;

public abstract class SliderImageView extends BaseSliderView {

    private File file;
    private ImageView target;

    /**
     * Constructor of image slider view to initialize context and image file.
     *
     * @param context context of image will be shown.
     * @param file    the image file
     */
    public SliderImageView(Context context, File file) {
        super(context);
        this.file = file;
    }

    @Override
    public View getView() {
        // Inflated with no parent, so layout parameters from the root of the layout are not
        // applied.
        View v = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // Every layout returned by getLayoutId must contain a pictureThumbnail ImageView, or
        // target is null and the load fails.
        target = v.findViewById(R.id.pictureThumbnail);
        Glide.with(getContext())
                .load(Uri.fromFile(file))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
        return v;
    }

    /**
     * Subclasses supply the layout used for the slide.
     *
     * @return the layout resource id to inflate.
     */
    protected abstract int getLayoutId();
}
