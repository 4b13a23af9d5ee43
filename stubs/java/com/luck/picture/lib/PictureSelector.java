// Stand-in for PictureSelector's entry point: opens picker, camera, preview or player and reads the picked media.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, config(PictureSelectionConfig.GALLERY, mimeType));
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, config(PictureSelectionConfig.CAMERA, mimeType));
    }

    public void externalPictureVideo(String path) {
        PictureSelectionConfig config = config(PictureSelectionConfig.VIDEO, 2);
        config.videoPath = path;
        activity.startActivity(PictureSelectorActivity.intent(activity, config));
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        PictureSelectionConfig config = config(PictureSelectionConfig.PREVIEW, 1);
        config.position = position;
        config.selectionMedias = new ArrayList<>(medias);
        activity.startActivity(PictureSelectorActivity.intent(activity, config));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return list != null ? list : new ArrayList<>();
    }

    private static PictureSelectionConfig config(int action, int mimeType) {
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.action = action;
        config.mimeType = mimeType;
        return config;
    }
}
