// Stand-in for PictureSelector's selection settings: what the chain methods set, handed to PictureSelectorActivity.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureSelectionConfig implements Serializable {
    public static final int GALLERY = 0, CAMERA = 1, PREVIEW = 2, VIDEO = 3;
    public int action;
    public int mimeType = PictureMimeType.ofImage();
    public int themeStyleId;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public int selectionMode = PictureConfig.MULTIPLE;
    public boolean previewImage, previewVideo, isCamera = true, zoomAnim = true;
    public boolean enableCrop, freeStyleCropEnabled, showCropFrame, showCropGrid, circleDimmedLayer;
    public int aspectRatioX, aspectRatioY;
    public boolean isCompress;
    public int minimumCompressSize = 100;   // KB
    public int overrideWidth, overrideHeight;
    public int videoMinSecond, videoMaxSecond;
    public ArrayList<LocalMedia> selectionMedias = new ArrayList<>();
    /** Preview: the media to show and where to start; video play: the file. */
    public int position;
    public String videoPath;
}
