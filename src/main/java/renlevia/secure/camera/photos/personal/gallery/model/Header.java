/*
 * Named gallery section that always reports HEADER_TYPE and keeps a mutable count of its children.
 */
package renlevia.secure.camera.photos.personal.gallery.model;

public class Header implements GalleryItem {

    private String name;
    private int childCount;

    public Header(String name, int childCount) {
        this.name = name;
        this.childCount = childCount;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return HEADER_TYPE;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int count){
        this.childCount = count;
    }

    /**
     * Neither counter method checks bounds, so a count of 0 followed by one decrement becomes -1.
     */
    public void IncrementchildCount(){
        this.childCount = childCount + 1;
    }

    public void DecrementchildCount(){
        this.childCount = childCount - 1;
    }
}
