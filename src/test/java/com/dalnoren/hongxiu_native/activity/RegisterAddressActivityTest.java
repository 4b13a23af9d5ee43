/*
 * A Robolectric test for RegisterAddressActivity. It builds the activity step by step so a toolbar
 * option can be set before the first resume, then taps a province and a city through tapRow. It
 * checks that confirming returns result code 1001 with the province, city and city code, and
 * finishes the screen.
 */
package com.dalnoren.hongxiu_native.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.view.OptionOfToolBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Provinces from city.json, a tap lists its cities, confirming returns 1001 with the choice. */
public class RegisterAddressActivityTest extends AppTestCase {

    /**
     * Lays the list out at 1080 by 1920 so a view holder exists for the position before its row is
     * clicked.
     */
    private void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void choosesProvinceThenCityAndReturnsThem() {
        // Only create() runs here, so the toolbar option can be set before start and resume.
        ActivityController<RegisterAddressActivity> screen = Robolectric.buildActivity(RegisterAddressActivity.class).create();
        screen.get().toolbarOption(new OptionOfToolBar());   // set in onCreate: the first resume keeps it
        // Keeps the confirm view from the option, since it is checked after the list changes.
        View confirm = screen.get().optionOfToolBar.rightView;
        RegisterAddressActivity activity = screen.start().postCreate(null).resume().visible().get();
        RecyclerView list = activity.findViewById(R.id.recycler_register_choose_address);
        // The province list loads six entries.
        waitFor("provinces", () -> list.getAdapter().getItemCount() == 6);

        // The third province, 广东省, becomes the toolbar title, and the list switches to its four
        // cities.
        tapRow(list, 2);
        assertEquals("广东省", activity.mToolbar.getTitle().toString());
        assertEquals(4, list.getAdapter().getItemCount());

        // Confirm stays hidden until a city is chosen.
        assertEquals(View.GONE, confirm.getVisibility());
        // The second city, 深圳市, with citycode 440300.
        tapRow(list, 1);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();

        // 1001 is the result code MainActivity's city test answers with.
        assertEquals(1001, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("广东省", result.getStringExtra("province"));
        assertEquals("深圳市", result.getStringExtra("city"));
        assertEquals("440300", result.getStringExtra("citycode"));
        assertTrue(activity.isFinishing());
    }
}
