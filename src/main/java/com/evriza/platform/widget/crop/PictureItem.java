package com.evriza.platform.widget.crop;

/**
 * The picture a crop or view screen works on.
 */
class PictureItem {
    /** file path of the picture */
    String displayName;
    /** absolute path of the file, null when it does not exist */
    String path;
    /** EXIF rotation in degrees: 0, 90, 180 or 270 */
    int pictureType;
}
