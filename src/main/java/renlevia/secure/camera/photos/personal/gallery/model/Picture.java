/*
 * Gallery image item holding a position, name, last-modified date string and a selection flag, and
 * always reporting PICTURE_TYPE.
 */
package renlevia.secure.camera.photos.personal.gallery.model;

public class Picture implements GalleryItem {

    private int position;
    private String pictureName, path, lastModifiedDate;
    /**
     * Selection starts false for each new picture and changes only through setSelected.
     */
    private boolean selected = false;

    /**
     * The date is kept as a preformatted string, so this class does no date parsing or ordering by
     * time.
     */
    public Picture(int position, String pictureName, String lastModifiedDate) {
        this.position = position;
        this.pictureName = pictureName;
        this.lastModifiedDate = lastModifiedDate;
    }

    public int getPosition() {
        return position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    @Override
    public int getItemType() {
        return PICTURE_TYPE;
    }
}
