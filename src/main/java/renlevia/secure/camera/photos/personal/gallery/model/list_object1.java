package renlevia.secure.camera.photos.personal.gallery.model;

/**
 * Holder of an id and path; setters and getters read the fields suffixed with 1.
 */
public class list_object1
{
  public String id1;
    public String path1;

    public void setId(String id) {
        this.id1 = id;
    }

    public void setPath(String path) {
        this.path1 = path;
    }

    public String getPath() {
        return path1;
    }
    public String getId()
    {
        return id1;
    }
}
