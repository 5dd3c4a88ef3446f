/*
 * Makes sure the storage root directory and its Family and Friends subfolders exist, and passes
 * file moves straight to the wrapped Storage. When the root is missing, init creates all three
 * directories. When either subfolder is missing, init creates both subfolders.
 */
package renlevia.secure.camera.photos.personal.gallery.delegate;

import com.sromku.simple.storage.Storage;

import java.io.File;

public class FileDaoDelegate {

    private final Storage mStorage;

    public FileDaoDelegate(Storage storage) {
        mStorage = storage;
    }

    public void init() {
        boolean fileExists = mStorage.isDirectoryExists(".#110987");
        boolean fileExists1 = mStorage.isDirectoryExists(".#110987/Family");
        boolean fileExists2 = mStorage.isDirectoryExists(".#110987/Friends");

        if (!fileExists) {
            mStorage.createDirectory(".#110987");
            mStorage.createDirectory(".#110987/Family");
            mStorage.createDirectory(".#110987/Friends");
        } else {
            // Both subfolders are created again even when only one of them is absent.
            if (!fileExists1 || !fileExists2) {
                mStorage.createDirectory(".#110987/Family");
                mStorage.createDirectory(".#110987/Friends");
            }
        }
    }

    public void move(File sourcePath, String folderName, String FolderNameTo) {
        mStorage.move(sourcePath, folderName, FolderNameTo);
    }
}
