// Stand-in for Banner 1.4.x (com.youth.banner): a ViewPager with one ImageView per image, drawn by the ImageLoader.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager mPager;
    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        // A null list becomes empty in this stub, unlike Banner, whose setImages reads the list's
        // size and throws on null.
        mImages = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Builds one page per image; a click on a page reports its position. */
    public Banner start() {
        // Pages here do not wrap around and never turn on their own, unlike Banner, which loops
        // its pages and autoplays by default.
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < mImages.size(); i++) {
            ImageView imageView = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImages.get(i), imageView);
            final int position = i;
            imageView.setOnClickListener(v -> {
                if (mListener != null) mListener.OnBannerClick(position);
            });
            pages.add(imageView);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }
}
