package com.brimenix.strb.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * Writes bitmap to path, creating the folders; PNG when path ends in ".png", otherwise JPEG
     * at the given quality (0-100).
     */
    public static void saveImageToSD(Context ctx, String path, Bitmap bitmap, int quality)
            throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("compress failed: " + path);
            }
        } finally {
            out.close();
        }
    }
}
