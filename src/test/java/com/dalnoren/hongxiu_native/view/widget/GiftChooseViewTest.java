package com.dalnoren.hongxiu_native.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.activity.WebActivity;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J36 the gift panel: balance, pages of 8 gifts, quantity, sending lowers the balance, too few coins, 充值. */
public class GiftChooseViewTest extends AppTestCase {
    private AppCompatActivity activity;
    private GiftChooseView panel;
    private final List<String> sent = new ArrayList<>();
    private int dismissed;
    private final Map<String, String> params = new HashMap<>();

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Global.GIFTLIST = null;
        Global.clearAllData(context());
    }

    private void open(String giftType, String to) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        panel = new GiftChooseView(activity, null, giftType, "");
        activity.setContentView(panel);
        panel.setSendGiftSuccess(new GiftChooseView.OnSendGiftSuccessListener() {
            @Override
            public void sendSuccess(String giftId, int giftNums) {
                sent.add(giftId + "x" + giftNums);
            }

            @Override
            public void onDismissListener() {
                dismissed++;
            }
        });
        params.put("giveid", to);
        params.put("kind", "1");
        panel.initData(params);
    }

    private String coin() {
        return ((TextView) panel.findViewById(R.id.tv_gift_choose_coin)).getText().toString();
    }

    private ViewPager pager() {
        return panel.findViewById(R.id.viewpager_gift_choose);
    }

    private View gift(int page, int index) {
        pager().setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) pager().getChildAt(page);
        return grid.findViewHolderForAdapterPosition(index).itemView;
    }

    private void send() {
        panel.findViewById(R.id.tv_gift_choose_send).performClick();
        waitFor("the gift", () -> !panel.findViewById(R.id.tv_gift_choose_send).isSelected());
    }

    @Test
    public void j36_sendsAGiftLowersTheBalanceRefusesTooFewCoinsAndOpensRecharge() throws Exception {
        logIn("13800000001", "abc12345");
        Map<?, ?> other = (Map<?, ?>) ((Map<?, ?>) post("api/user/login", null, "account", "13800000002", "password", "abc12345")
                .get("response")).get("userinfo");
        String to = (String) other.get("id");
        open("1", to);
        waitFor("gifts and balance", () -> pager().getAdapter() != null && coin().equals("蝶币：100"));
        assertEquals(2, pager().getAdapter().getCount());   // 10 gifts: a full page and one padded with blanks
        assertEquals(View.GONE, panel.findViewById(R.id.scroll_gift_choose_nums).getVisibility());
        View blank = gift(1, 7);
        assertEquals("", ((TextView) blank.findViewById(R.id.tv_gift_choose_item_title)).getText().toString());
        blank.performClick();
        assertEquals(View.GONE, panel.findViewById(R.id.scroll_gift_choose_nums).getVisibility());

        View coffee = gift(0, 2);
        assertEquals("咖啡", ((TextView) coffee.findViewById(R.id.tv_gift_choose_item_title)).getText().toString());
        coffee.performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.scroll_gift_choose_nums).getVisibility());
        panel.findViewById(R.id.tv_gift_choose_num_2).performClick();   // "5"
        send();
        waitFor("the new balance", () -> "75".equals(Global.USERINFOMAP.get("all_coin")));
        assertEquals("[3x5]", sent.toString());
        panel.initData(params);
        assertEquals("蝶币：75", coin());   // reopened: the new balance at once

        gift(1, 1).performClick();   // 火箭, 1000
        send();
        assertEquals("蝶币不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent.size());
        assertEquals("75", ((Map<?, ?>) post("api/user_ext/get_user_info", Global.mAppToken).get("response")).get("all_coin"));

        panel.findViewById(R.id.tv_gift_choose_torecharge).performClick();
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(DataUrl.BASE_URL + "h5/chongzhi", recharge.getStringExtra("url"));
        assertEquals(1, dismissed);
    }

    @Test
    public void type2HidesBalanceAndSendAndLoadsNoGifts() {
        open("2", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.findViewById(R.id.relative_gift_choose_amountinfo).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.tv_gift_choose_send).getVisibility());
        assertNull(pager().getAdapter());
    }
}
