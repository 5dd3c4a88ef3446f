/*
 * Feeds a RecyclerView from one flat list that mixes Header and Picture items, choosing a layout
 * and a bind routine by each item's type. Picture thumbnails are loaded with Glide from the file
 * path that PictureManager gives for each picture's position. A long click starts selection mode:
 * it shows overlays, resets the static counter and selection list, and marks the pressed picture.
 * While GalleryBrowserActivity.mActionMode is non-null, taps toggle a picture's selection, keep
 * the list and counter in step and retitle the action mode with the count. A long click during
 * selection mode finishes the action mode, and clearSelectedList unmarks and empties the shared
 * list.
 */
package renlevia.secure.camera.photos.personal.gallery.browser;

import android.content.Context;
import android.net.Uri;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import renlevia.secure.camera.photos.personal.gallery.R;
import renlevia.secure.camera.photos.personal.gallery.delegate.PictureManager;
import renlevia.secure.camera.photos.personal.gallery.model.GalleryItem;
import renlevia.secure.camera.photos.personal.gallery.model.Header;
import renlevia.secure.camera.photos.personal.gallery.model.Picture;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The selected items, shared statically across all adapters. It is null until the first long
     * click creates it, so clearSelectedList needs a long click to have happened first.
     */
    public static List<GalleryItem> list;
    /**
     * Running count of selected pictures, shown in the action mode title.
     */
    public static int mCounter;
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * setGalleryList stores the caller's list itself, so removeItem and clearGallery change that
     * same list.
     */
    private List<GalleryItem> galleryList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * When true, every picture rebinds with its overlay visible.
     */
    public boolean showCheckboxes=false;

    public GalleryAdapter(Context context, LayoutInflater layoutInflater) {
        this.context = context;
        this.layoutInflater = layoutInflater;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Decrements each header whose name equals the date, ignoring case. It does not notify the
     * view, so the caller must refresh before a header that reaches zero is hidden.
     */
    public void updateHeaderChildCount(String lastModifiedDate){
        for (GalleryItem galleryItem : galleryList) {
            if (galleryItem instanceof Header) {
                if (((Header) galleryItem).getName().equalsIgnoreCase(lastModifiedDate)) {
                    Header header = (Header) galleryItem;
                    header.DecrementchildCount();
                }
            }
        }
    }

    public List<GalleryItem> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<GalleryItem> galleryList) {
        this.galleryList = galleryList;
        notifyDataSetChanged();
    }

    public void clearSelectedList() {
            // Casts every entry to Picture, which holds because only picture holders add to this
            // list. It zeroes GalleryBrowserActivity.mCounter, not this class's mCounter.
            for (GalleryItem model : list) {
                Log.d("LIST",""+model);
                    ((Picture) model).setSelected(false);
                    GalleryBrowserActivity.mCounter = 0;
                }
            list.clear();
    }

    public void removeItem(GalleryItem item) {
        galleryList.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // This type picks the holder in onCreateViewHolder and the cast in onBindViewHolder, so a
        // header must report HEADER_TYPE and every other item must be a Picture.
        return galleryList.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return viewType == GalleryItem.HEADER_TYPE
                ? new HeaderHolder(layoutInflater.inflate(R.layout.item_header, viewGroup, false))
                : new PictureHolder(layoutInflater.inflate(R.layout.item_picture, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final GalleryItem galleryItem = galleryList.get(position);

        if (getItemViewType(position) == GalleryItem.HEADER_TYPE) {
            bindHeaderHolder(((HeaderHolder) viewHolder), ((Header) galleryItem));
        }
        else {
            bindPictureHolder(((PictureHolder) viewHolder), ((Picture) galleryItem));
        }
    }

    private void bindPictureHolder(final PictureHolder holder, Picture picture) {
        // getPosition indexes into PictureManager, so it must be a valid index there or the file
        // path lookup fails.
        Glide
                .with(context)
                .load(Uri.fromFile(new File(PictureManager.getInstance().getPath(picture.getPosition()))))
                .into(holder.pictureThumbnail);

            final boolean itemselected = picture.getSelected();
            // Holders are recycled, so both the overlay visibility and the checkbox state are set
            // again on every bind; otherwise a reused view would keep the last item's state.
            if (showCheckboxes) {
                holder.overlayView.setVisibility(View.VISIBLE);
            }
            else {
                holder.overlayView.setVisibility(View.GONE);
            }
            holder.cb.setChecked(itemselected);
    }

    private void bindHeaderHolder(final HeaderHolder holder, Header header) {

        holder.headerTxt.setText(header.getName());

        // Hides the header text once its count reaches zero, for example after
        // updateHeaderChildCount has decremented it from 1.
        if (header.getChildCount() == 0) {
            holder.headerTxt.setVisibility(View.GONE);
        }
        else {
            holder.headerTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    public void clearGallery() {
        galleryList.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onCheckChange(boolean remove);

        /**
         * pos is the adapter position; pictureId is the picture's index in PictureManager.
         */
        void onItemClick(int pos, View v, int pictureId);

        void onItemLongClick(int pos);
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView headerTxt;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerTxt = itemView.findViewById(R.id.headerTxt);
        }
    }

    public void updateCheckBoxVisibility(boolean b){
        this.showCheckboxes = b;
    }



    public class PictureHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public PictureHolder pictureHolder;
        public ImageView pictureThumbnail;
        public View checkbox;
        public FrameLayout overlayView;
        private boolean[] thumbnailsselection;
        CheckBox cb;

        public PictureHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            pictureThumbnail= itemView.findViewById(R.id.pictureThumbnail);
            overlayView =itemView.findViewById(R.id.overlayView);
            cb = itemView.findViewById(R.id.cb);
            // The checkbox ignores touches; its state changes only when the row is clicked and the
            // item rebinds.
            cb.setClickable(false);
        }

        @Override
        public boolean onLongClick(View view) {
            // First long press: turn on overlays, reset the counter to 0 and start a new selection
            // list.
            if (!showCheckboxes) {
                updateCheckBoxVisibility(true);
                mCounter = 0;
                list = new ArrayList<>();
                if (mItemClickListener != null) {
                    // The setTitle below uses GalleryBrowserActivity.mActionMode without a null
                    // check, so it must be non-null by the time this listener call returns.
                    mItemClickListener.onItemLongClick(getAdapterPosition());
                    GalleryItem model = galleryList.get(getAdapterPosition());
                    ((Picture) model).setSelected(true);
                    cb.setOnCheckedChangeListener(null);
                    cb.setOnClickListener(null);
                    cb.setClickable(false);

                    // The item was just marked selected, so the ternary always increments here: 0
                    // becomes 1 and the title reads "1 selected".
                    GalleryBrowserActivity.mActionMode.setTitle(new StringBuilder().append(((Picture) model).getSelected() ? ++mCounter : --mCounter).append(" selected").toString());
                    list.add(model);
                    Log.d("added","addeddddd");
                    Log.d("hi", "hello Image1");
                    // Rebinds every row so that all of them show their overlays.
                    GalleryAdapter.this.notifyDataSetChanged();
                    return true;
                }
            }
            else {
                Log.d("hi", "hello Image2");
                // Already selecting: a long press ends the action mode and consumes the event.
                if (GalleryBrowserActivity.mActionMode != null) {
                    GalleryBrowserActivity.mActionMode.finish();
                }

                Log.d("hi", "hello Image2"+ mCounter);
                return true;
            }
            // Reached only when no listener is set. showCheckboxes is already true, yet nothing
            // has been selected.
            return false;
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            final GalleryItem picture = galleryList.get(pos);

            // Taps toggle selection only while an action mode exists.
            if(GalleryBrowserActivity.mActionMode!=null){
                Log.d("Visiblilty", "visible");
                GalleryItem model = galleryList.get(getAdapterPosition());
                // Deselect path: the item leaves the list and the counter drops, so 3 becomes 2
                // and the title reads "2 selected".
                if (((Picture) model).getSelected()){
                    overlayView.setVisibility(View.GONE);
                    ((Picture) model).setSelected(false);

                    Log.d("added","removed");
                    list.remove(model);
                    cb.setOnCheckedChangeListener(null);
                    cb.setOnClickListener(null);
                    cb.setClickable(false);
                    GalleryBrowserActivity.mActionMode.setTitle(new StringBuilder().append(((Picture) model).getSelected() ? ++mCounter : --mCounter).append(" selected").toString());
                    Log.d("Counter", mCounter+" "+((Picture) model).getSelected());

                }
                else {
                    // Selecting also passes the tap to the listener before marking the item,
                    // adding it to the list and incrementing the counter.
                    mItemClickListener.onItemClick(pos, v, ((Picture) picture).getPosition());
                    overlayView.setVisibility(View.VISIBLE);
                    ((Picture) model).setSelected(true);
                    Log.d("added","addeddddd");
                    list.add(model);
                    cb.setOnCheckedChangeListener(null);
                    cb.setOnClickListener(null);
                    cb.setClickable(false);
                    GalleryBrowserActivity.mActionMode.setTitle(new StringBuilder().append(((Picture) model).getSelected() ? ++mCounter : --mCounter).append(" selected").toString());
                    Log.d("Counter", mCounter + " " + ((Picture) model).getSelected());

                }
                // Rebinds all rows so that the overlays and checkboxes match each item's new
                // selected flag.
                notifyDataSetChanged();
            }

            // Outside selection mode, a tap is only forwarded to the listener with the picture's
            // PictureManager index.
            if(GalleryBrowserActivity.mActionMode==null){
                mItemClickListener.onItemClick(pos, v, ((Picture) picture).getPosition());
            }

        }
    }
}
