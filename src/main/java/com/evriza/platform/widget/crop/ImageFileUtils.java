package com.evriza.platform.widget.crop;

import java.util.Locale;

class ImageFileUtils {

    /**
     * BitmapRegionDecoder reads JPEG, PNG and WebP files; other files are decoded whole.
     */
    static boolean supportsRegionDecoding(String path) {
        String name = path.toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".webp");
    }
}
