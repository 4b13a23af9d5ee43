// Stand-in for BGA photo picker's BGASortableNinePhotoLayout: a 3-column photo grid with an add tile.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

/** Shows up to getMaxItemCount() photos; taps go to the Delegate, a long press moves a photo one place forward. */
public class BGASortableNinePhotoLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    private final ArrayList<String> data = new ArrayList<>();
    /**
     * Fixed at 9 in this stub, unlike the library, where the maximum can be changed through a
     * setter or a layout attribute.
     */
    private final int maxItemCount = 9;
    private final int gap;
    private Delegate delegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        // The attributes go only to ViewGroup here. The library also reads its own grid attributes
        // from them.
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** null empties the grid. */
    public void setData(ArrayList<String> photos) {
        data.clear();
        if (photos != null) data.addAll(photos);
        rebuild();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void removeItem(int position) {
        data.remove(position);
        rebuild();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) addView(photoCell(i));
        if (data.size() < maxItemCount) {
            TextView add = label("+", 36);
            add.setTextColor(Color.GRAY);
            add.setBackgroundColor(Color.rgb(238, 238, 238));
            add.setOnClickListener(v -> {
                if (delegate != null) delegate.onClickAddNinePhotoItem(this, v, data.size(), data);
            });
            addView(add);
        }
    }

    private View photoCell(final int position) {
        final String path = data.get(position);
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.rgb(224, 224, 224));
        Glide.with(this).load(path).into(image);
        image.setOnClickListener(v -> {
            if (delegate != null) delegate.onClickNinePhotoItem(this, v, position, path, data);
        });
        // A long press only swaps this photo with the one before it and rebuilds every cell. The
        // library instead lets the user drag a photo to any place.
        image.setOnLongClickListener(v -> {
            if (position == 0) return false;
            Collections.swap(data, position, position - 1);
            rebuild();
            if (delegate != null) delegate.onNinePhotoItemExchanged(this, position, position - 1, data);
            return true;
        });
        TextView delete = label("×", 16);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.argb(150, 0, 0, 0));
        delete.setOnClickListener(v -> {
            if (delegate != null) delegate.onClickDeleteNinePhotoItem(this, v, position, path, data);
        });
        int size = gap * 6;
        cell.addView(image, -1, -1);
        cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return cell;
    }

    private TextView label(String text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) width = getResources().getDisplayMetrics().widthPixels;
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(spec, spec);
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows * cell + Math.max(0, rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int x = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int y = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }
}
