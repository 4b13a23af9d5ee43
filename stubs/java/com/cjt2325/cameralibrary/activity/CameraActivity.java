// Stand-in for the camera library's CameraActivity: no camera here, the shutter writes a file and answers its path.
package com.cjt2325.cameralibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Type 1: a drawn still, result 100; type 2: a placeholder clip file (not a playable video), result 101. */
public class CameraActivity extends Activity {
    public static final int RESULT_PHOTO = 100;
    public static final int RESULT_VIDEO = 101;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setText("相机不可用（模拟）");
        Button shutter = new Button(this);
        shutter.setText(type == 2 ? "录制" : "拍照");
        shutter.setOnClickListener(v -> capture());
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        root.addView(hint);
        root.addView(shutter);
        root.addView(cancel);
        setContentView(root);
    }

    private void capture() {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getCacheDir();
        File file = new File(dir, (type == 2 ? "VID_" : "IMG_") + stamp + (type == 2 ? ".mp4" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (type == 2) {
                out.write(("camera stand-in clip " + stamp).getBytes("UTF-8"));
            } else {
                Bitmap bitmap = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.rgb(70, 110, 160));
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setTextSize(48);
                canvas.drawText(stamp, 60, 480, paint);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        setResult(type == 2 ? RESULT_VIDEO : RESULT_PHOTO, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }
}
