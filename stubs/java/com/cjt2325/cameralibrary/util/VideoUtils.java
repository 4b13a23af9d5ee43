// Stand-in for the camera library's VideoUtils: a video's size, rotation, duration and first frame (MediaMetadataRetriever).
package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class VideoUtils {
    public static final String VIDEO_WIDTH = "width";
    public static final String VIDEO_HEIGHT = "height";
    public static final String VIDEO_ROTATION = "rotation";
    public static final String VIDEO_FIRST_FRAME = "firstFrame";
    public static final String VIDEO_DURATION = "duration";

    /** Values the file doesn't give stay null, except the duration, which is always an int string ("0" if unknown). */
    public static Map<String, String> getVideoMetaData(Context context, String path) {
        Map<String, String> map = new HashMap<>();
        String duration = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            map.put(VIDEO_WIDTH, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            map.put(VIDEO_HEIGHT, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            map.put(VIDEO_ROTATION, retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                File file = new File(context.getCacheDir(), "frame_" + Integer.toHexString(path.hashCode()) + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                }
                map.put(VIDEO_FIRST_FRAME, file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        int ms = 0;
        try {
            if (duration != null) ms = (int) Double.parseDouble(duration);
        } catch (NumberFormatException ignored) {
        }
        map.put(VIDEO_DURATION, String.valueOf(ms));
        return map;
    }
}
