/*
 * Stand-in for the SimpleStorage library (com.sromku.simple.storage), which no registry serves:
 * a small replacement written from this app's calls, doing plain file work on external storage.
 */
package com.sromku.simple.storage;

import android.os.Environment;

public class SimpleStorage {

    /**
     * The storage rooted at the external storage directory; names given to it are relative to that
     * root.
     */
    public static Storage getExternalStorage() {
        return new Storage(Environment.getExternalStorageDirectory());
    }
}
