package com.fenrorex.universal.utils;

import android.os.StatFs;

/**
 * Stand-in for the device framework's file utilities: free bytes of the file system at a path.
 */
public class FileUtils {

    public static long getAvailableSize(String path) {
        return new StatFs(path).getAvailableBytes();
    }
}
