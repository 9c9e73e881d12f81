package com.soltanix.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file, or the folder with everything in it. Returns whether it is gone.
     */
    public static boolean deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, so then only the delete
        // itself is tried.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Results are ignored here. A child that stays makes the final delete fail, so
                // false is returned.
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
