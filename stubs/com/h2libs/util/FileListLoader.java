/*
 * Small replacement for the h2libs file-list helper: lists a folder's entries.
 */
package com.h2libs.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileListLoader {

    /** The folder's entries; empty where the folder is missing or can't be read. */
    public static ArrayList<File> load(File dir) {
        File[] entries = dir.listFiles();
        return entries == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(entries));
    }
}
