package renlevia.secure.camera.photos.personal.gallery.utilities;

import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.helpers.OrderType;

import java.io.File;
import java.util.List;

/**
 * Class to interact with the file system.
 **/
public final class FileUtility {

    /**
     * Throws so that even reflective construction fails; only the static methods are meant for
     * use.
     */
    private FileUtility() {
        throw new IllegalStateException("Never instantiate a utility class!");
    }

    /**
     * Creates a directory on the device's external storage.
     *
     * @param directoryName the name for the directory
     */
    public static void createDirectory(String directoryName) {
        // The directory name is taken relative to the external storage root used by SimpleStorage.
        SimpleStorage.getExternalStorage().createDirectory(directoryName);
    }

    /**
     * Gets the list of files of the given directory.
     *
     * @param directoryName the name of the directory
     * @param orderType     the ordering type
     * @return the list of files inside the directory, sorted by given ordering type.
     */
    public static List<File> getFiles(String directoryName, OrderType orderType) {
        // Ordering is left to the library according to orderType; the returned list is passed on
        // unchanged.
        return SimpleStorage.getExternalStorage().getFiles(directoryName, orderType);
    }
}
