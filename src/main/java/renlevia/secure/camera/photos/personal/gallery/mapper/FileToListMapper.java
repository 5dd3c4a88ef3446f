package renlevia.secure.camera.photos.personal.gallery.mapper;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Fills two parallel lists so that items.get(i) is the display name of the file whose full path is
 * path.get(i); both lists only grow, and callers must clear them between calls.
 */
public class FileToListMapper {

    // This method populates given "items" and "path" list items with given "chosenFile" files list
    public void map(File[] chosenFile, List<String> items, List<String> path) {

        // If received files list is not null
        if (chosenFile != null) {

            // Then cycle through received files list elements
            for (File currentFile : chosenFile) {
                // Directories are listed whatever their name, so they remain navigable; they are
                // kept in array order, mixed with the images.
                if (currentFile.isDirectory()) { //checks for directories first
                    path.add(currentFile.getPath());
                    items.add(currentFile.getName());
                } else if (currentFile.isFile() && (currentFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpg")
                                  || currentFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".jpeg")
                                  || currentFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".png")
                                  || currentFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".gif")
                                  || currentFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".tif")
                                  || currentFile.getPath().toLowerCase(Locale.getDefault()).endsWith(".bmp")
                                ) ) {
                        // Matching is on the lowercased path, so "IMG.JPG" passes as well, while
                        // files with any other or no extension are skipped without notice.
                        path.add(currentFile.getPath());
                        items.add(currentFile.getName());
                    }
            }
        }
    }
}
