// Stand-in for Banner 1.4.x (com.youth.banner): plain slide, each page shown unscaled and opaque.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
