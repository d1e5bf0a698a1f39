/*
 * Stand-in for KJFrameForAndroid's file helper (org.kymjs.kjframe). Only getSavePath is used.
 */
package org.kymjs.kjframe.utils;

import com.brimenix.strb.AppContext;

import java.io.File;

public class FileUtils {

    /**
     * The folder folderName under the app's external files dir (its files dir when external
     * storage is not available), created if missing. No trailing separator.
     */
    public static String getSavePath(String folderName) {
        File dir = AppContext.getInstance().getExternalFilesDir(folderName);
        if (dir == null) {
            dir = new File(AppContext.getInstance().getFilesDir(), folderName);
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
