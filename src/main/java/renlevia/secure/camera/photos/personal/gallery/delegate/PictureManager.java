/*
 * Holds the single, process-wide list of picture paths shared between screens, created lazily
 * through a holder class. The live list is returned, so a caller that edits it, such as the detail
 * screen's delete, changes what every other caller sees.
 */
package renlevia.secure.camera.photos.personal.gallery.delegate;

import java.util.ArrayList;
import java.util.List;

public class PictureManager {

    public static PictureManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    private final List<String> picturePathList = new ArrayList<>();

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call; Java's
     * class initialisation makes this thread-safe.
     */
    private static final class InstanceHolder {
        private static final PictureManager INSTANCE = new PictureManager();
    }

    public void addPath(String path) {
        picturePathList.add(path);
    }

    public void clearPathList() {
        picturePathList.clear();
    }

    public String getPath(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return picturePathList.get(position);
    }

    public List<String> getPicturePathList() {
        return picturePathList;
    }
}
