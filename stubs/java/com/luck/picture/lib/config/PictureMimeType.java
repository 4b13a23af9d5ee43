// Stand-in for PictureSelector's PictureMimeType: media kinds (1 image, 2 video, 3 audio) and a mime type's kind.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** The kind of a mime type such as "image/jpeg" or "video/mp4"; anything unknown counts as an image. */
    public static int isPictureType(String pictureType) {
        if (pictureType.startsWith("video")) return ofVideo();
        if (pictureType.startsWith("audio")) return 3;
        return ofImage();
    }
}
