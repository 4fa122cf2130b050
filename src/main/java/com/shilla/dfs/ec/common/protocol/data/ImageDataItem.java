/*
 * Holds the format, image, image size and url of one image as strings, with getters only; a field
 * never filled reads as null.
 */
package com.shilla.dfs.ec.common.protocol.data;

// One image of the main popup's close data.
public class ImageDataItem {
    private String format;
    private String image;
    private String imageSize;
    private String url;

    public String getFormat() {
        return format;
    }

    public String getImage() {
        return image;
    }

    public String getImageSize() {
        return imageSize;
    }

    public String getUrl() {
        return url;
    }
}
