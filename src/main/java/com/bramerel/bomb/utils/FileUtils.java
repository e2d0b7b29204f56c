package com.bramerel.bomb.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Returns the file called name in dir, creating dir and an empty file first when they are absent.
     * An existing file is left as it is.
     */
    public static File createFileIfNotExist(File dir, String name) {
        File file = new File(dir, name);
        if (!file.exists()) {
            // mkdirs returns false when the folder already exists, so its result is not checked.
            dir.mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.e("FileUtils", "createFileIfNotExist " + file, e);
            }
        }
        return file;
    }
}
