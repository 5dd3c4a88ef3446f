package renlevia.secure.camera.photos.personal.gallery.model;

/**
 * Items are told apart by getItemType, so HEADER_TYPE and PICTURE_TYPE must stay distinct.
 */
public interface GalleryItem {

    /**
     * The number of columns in each row.
     */
    int GRID_COLS_COUNT = 4;

    /**
     * The number of columns in header row.
     */
    int HEADER_COLS_COUNT = 1;

    /**
     * Type of a header item.
     */
    int HEADER_TYPE = 0;

    /**
     * Type of an image item.
     */
    int PICTURE_TYPE = 1;

    /**
     * @return type of this item.
     */
    int getItemType();
}
