package renlevia.secure.camera.photos.personal.gallery.model;

/**
 * Holder of an id and path from the list_table rows.
 */
public class list_object1
{
  public String id;
    public String path;

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
    public String getId()
    {
        return id;
    }
}
