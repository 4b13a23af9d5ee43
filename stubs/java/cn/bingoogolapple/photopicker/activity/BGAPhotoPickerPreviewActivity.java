// Stand-in for BGA photo picker's preview screen: pages through the photos and returns the ones left selected.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Starts at the given position; the user un-checks / re-checks photos (up to maxChooseCount) and "完成" answers result
 * code 2, the code the callers read, with the selected list. Back cancels.
 */
public class BGAPhotoPickerPreviewActivity extends Activity {
    public static final int RESULT_SELECTED_PHOTOS = 2;
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";
    private ArrayList<String> previewPhotos;
    private ArrayList<String> selectedPhotos;
    private int maxChooseCount;
    private ViewPager pager;
    private TextView title, check, done;

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> preview = intent.getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        previewPhotos = preview == null ? new ArrayList<>() : new ArrayList<>(preview);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        selectedPhotos = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
        maxChooseCount = intent.getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1);

        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return previewPhotos.size(); }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                Glide.with(BGAPhotoPickerPreviewActivity.this).load(previewPhotos.get(position)).into(image);
                container.addView(image, -1, -1);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refresh();
            }
        });
        title = label();
        check = label();
        check.setOnClickListener(v -> toggleCurrent());
        done = label();
        done.setOnClickListener(v -> {
            setResult(RESULT_SELECTED_PHOTOS, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos));
            finish();
        });
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.argb(160, 0, 0, 0));
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(check);
        bar.addView(done);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(pager, -1, -1);
        root.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        setContentView(root);
        pager.setCurrentItem(intent.getIntExtra(EXTRA_CURRENT_POSITION, 0));
        refresh();
    }

    private void toggleCurrent() {
        if (previewPhotos.isEmpty()) return;
        String photo = previewPhotos.get(pager.getCurrentItem());
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
        } else if (selectedPhotos.size() >= maxChooseCount) {
            Toast.makeText(this, "最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selectedPhotos.add(photo);
        }
        refresh();
    }

    private void refresh() {
        int current = pager.getCurrentItem();
        title.setText(previewPhotos.isEmpty() ? "" : (current + 1) + "/" + previewPhotos.size());
        boolean checked = !previewPhotos.isEmpty() && selectedPhotos.contains(previewPhotos.get(current));
        check.setText(checked ? "☑ 选择" : "☐ 选择");
        done.setText("完成(" + selectedPhotos.size() + "/" + maxChooseCount + ")");
    }

    private TextView label() {
        TextView view = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16);
        view.setTextColor(Color.WHITE);
        return view;
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, photos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, photos);
            return this;
        }

        public IntentBuilder maxChooseCount(int count) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, count);
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            intent.putExtra(EXTRA_CURRENT_POSITION, position);
            return this;
        }

        /**
         * The stub stores this extra but never reads it back, so it changes nothing here; the
         * library's preview activity reads it and returns it with the result, where
         * getIsFromTakePhoto gives it back to the caller.
         */
        public IntentBuilder isFromTakePhoto(boolean fromTakePhoto) {
            intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, fromTakePhoto);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
