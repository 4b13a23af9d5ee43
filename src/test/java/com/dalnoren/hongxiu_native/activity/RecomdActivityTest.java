/*
 * Robolectric tests for RecomdActivity. open() lays the grid out tall enough for all nine picks to
 * exist as child views, and box() reads a pick's checkbox by child index. One test toggles picks
 * and finishes, checking the logged ids and the start of MainActivity. The other skips and expects
 * the same start of MainActivity.
 */
package com.dalnoren.hongxiu_native.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Recommended picks: nine start checked and toggle; 完成 and 跳过 open the main screen. */
public class RecomdActivityTest extends AppTestCase {
    /**
     * The class name as a string, compared with the started intent's component.
     */
    private static final String MAIN = "com.dalnoren.hongxiu_native.activity.MainActivity";

    private RecomdActivity open() {
        RecomdActivity activity = Robolectric.buildActivity(RecomdActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview_recomd);
        // AT_MOST 20000 gives the grid room to lay out all nine rows as children at once.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return activity;
    }

    private static CheckBox box(RecomdActivity a, int i) {
        // The grid is laid out from the top, so child index i is pick i.
        return ((GridView) a.findViewById(R.id.gridview_recomd)).getChildAt(i).findViewById(R.id.checkbox_recomd_item);
    }

    @Test
    public void picksStartCheckedToggleAndFinishOpensMain() {
        RecomdActivity activity = open();
        assertEquals(9, ((GridView) activity.findViewById(R.id.gridview_recomd)).getChildCount());
        for (int i = 0; i < 9; i++) assertTrue(box(activity, i).isChecked());
        View icon = ((GridView) activity.findViewById(R.id.gridview_recomd)).getChildAt(3).findViewById(R.id.image_recomd_icon);
        // Tapping the icon toggles its checkbox.
        icon.performClick();
        assertEquals(false, box(activity, 3).isChecked());
        icon.performClick();
        // Three taps in all: off, on, off, so pick 3 ends unchecked.
        icon.performClick();
        ((GridView) activity.findViewById(R.id.gridview_recomd)).getChildAt(7).findViewById(R.id.image_recomd_icon).performClick();
        GridView grid = activity.findViewById(R.id.gridview_recomd);
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();   // the rows are drawn again
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // Pick 3 is still unchecked after the rows are redrawn, so the choice outlives the row
        // view.
        assertEquals(false, box(activity, 3).isChecked());

        // Clearing the log makes the finish line the first entry under its tag.
        ShadowLog.clear();
        activity.findViewById(R.id.tv_recomd_finish).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Picks 3 and 7 were unchecked, so the remaining ids 0,1,2,4,5,6,8 are logged after "ids"
        // under the tag "日志".
        assertEquals("ids0,1,2,4,5,6,8", ShadowLog.getLogsForTag("日志").get(0).msg);
    }

    @Test
    public void skipOpensMain() {
        RecomdActivity activity = open();
        activity.findViewById(R.id.tv_recomd_go).performClick();
        assertEquals(MAIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
