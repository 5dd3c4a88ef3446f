/*
 * Stand-in for the SimpleStorage library's file ordering (see SimpleStorage in stubs/).
 */
package com.sromku.simple.storage.helpers;

import java.io.File;
import java.util.Comparator;

public enum OrderType {

    /** Oldest last-modified first. */
    DATE(new Comparator<File>() {
        @Override
        public int compare(File first, File second) {
            long a = first.lastModified();
            long b = second.lastModified();
            return a < b ? -1 : (a == b ? 0 : 1);
        }
    });

    private final Comparator<File> comparator;

    OrderType(Comparator<File> comparator) {
        this.comparator = comparator;
    }

    public Comparator<File> getComparator() {
        return comparator;
    }
}
