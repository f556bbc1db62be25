package com.ali.telescope.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class FileUtils {

    // <files>/telescope/<name>, its parent made.
    public static String getDirPath(Context context, String name) {
        File root = new File(context.getFilesDir(), "telescope");
        root.mkdirs();
        // Only the telescope folder is created, not name itself.
        return new File(root, name).getAbsolutePath();
    }

    /**
     * IoUtils.readString closes the stream, even when reading fails.
     */
    public static String readString(File file, Charset charset) throws IOException {
        return IoUtils.readString(new FileInputStream(file), charset);
    }

    public static void writeString(File file, String content, Charset charset) throws IOException {
        // Overwrites any existing content, and the stream closes even if write throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(charset));
        }
    }
}
