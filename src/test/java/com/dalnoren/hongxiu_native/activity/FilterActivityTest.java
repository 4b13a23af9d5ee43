/*
 * Checks that the filter screen opens titled 筛选 with 确定 on the right of its top bar, and that
 * tapping that right area neither closes the screen nor starts another.
 */
package com.dalnoren.hongxiu_native.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The filter screen: titled 筛选, its 确定 does nothing yet. */
public class FilterActivityTest extends AppTestCase {

    @Test
    public void showsTitleAndAConfirmThatDoesNothing() {
        // Built without an intent and brought to resumed by setup().
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        assertEquals("筛选", ((TextView) activity.findViewById(R.id.tv_topbar_title)).getText().toString());
        ViewGroup right = activity.findViewById(R.id.relative_topbar_right);
        assertEquals("确定", ((TextView) right.getChildAt(0)).getText().toString());
        right.performClick();
        assertFalse(activity.isFinishing());
        // Null means the tap started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
