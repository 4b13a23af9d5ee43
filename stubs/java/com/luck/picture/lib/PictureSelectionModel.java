// Stand-in for PictureSelector's PictureSelectionModel: the chain that fills the settings and starts the picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final PictureSelectionConfig config;

    PictureSelectionModel(Activity activity, PictureSelectionConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public PictureSelectionModel theme(int themeStyleId) { config.themeStyleId = themeStyleId; return this; }
    public PictureSelectionModel maxSelectNum(int n) { config.maxSelectNum = n; return this; }
    public PictureSelectionModel minSelectNum(int n) { config.minSelectNum = n; return this; }
    public PictureSelectionModel imageSpanCount(int n) { config.imageSpanCount = n; return this; }
    public PictureSelectionModel selectionMode(int mode) { config.selectionMode = mode; return this; }
    public PictureSelectionModel previewImage(boolean b) { config.previewImage = b; return this; }
    public PictureSelectionModel previewVideo(boolean b) { config.previewVideo = b; return this; }
    public PictureSelectionModel isCamera(boolean b) { config.isCamera = b; return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { config.zoomAnim = b; return this; }
    public PictureSelectionModel enableCrop(boolean b) { config.enableCrop = b; return this; }
    public PictureSelectionModel compress(boolean b) { config.isCompress = b; return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { config.minimumCompressSize = kb; return this; }
    public PictureSelectionModel glideOverride(int w, int h) { config.overrideWidth = w; config.overrideHeight = h; return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { config.circleDimmedLayer = b; return this; }
    public PictureSelectionModel videoMinSecond(int s) { config.videoMinSecond = s; return this; }
    public PictureSelectionModel videoMaxSecond(int s) { config.videoMaxSecond = s; return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { config.freeStyleCropEnabled = b; return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { config.aspectRatioX = x; config.aspectRatioY = y; return this; }
    public PictureSelectionModel showCropFrame(boolean b) { config.showCropFrame = b; return this; }
    public PictureSelectionModel showCropGrid(boolean b) { config.showCropGrid = b; return this; }

    public PictureSelectionModel selectionMedia(List<LocalMedia> medias) {
        config.selectionMedias = medias == null ? new ArrayList<>() : new ArrayList<>(medias);
        return this;
    }

    /** Starts the picker; the chosen media come back to onActivityResult (see PictureSelector.obtainMultipleResult). */
    public void forResult(int requestCode) {
        activity.startActivityForResult(PictureSelectorActivity.intent(activity, config), requestCode);
    }
}
