/*
 * Pairs a folder name with a path; both fields are public and stay null until assigned directly or
 * through the setters.
 */
package renlevia.secure.camera.photos.personal.gallery.model;

public class list_object
{
    public String folder_name;
    public String path;

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

}
