package com.netease.nim.avchatkit.custom.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.netease.nim.avchatkit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** J34 the beauty filter of a video call: confirm applies and saves per IM account, reopening restores. */
public class BeautyPopupWindowTest extends AppTestCase {
    private final List<String> applied = new ArrayList<>();
    private BeautyPopupWindow popup;

    private BeautyPopupWindow open(String account) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, "t"));
        popup = new BeautyPopupWindow(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        popup.setOnFilterClickListener((type, beauty, filter) -> applied.add(type + "/" + beauty + "/" + filter));
        popup.initData();
        return popup;
    }

    private <T extends View> T view(int id) {
        return popup.getContentView().findViewById(id);
    }

    private void slide(int id, int progress) {
        SeekBar bar = view(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void j34_confirmSavesPerAccountAndReopeningRestores() {
        open("beauty-a");
        assertEquals(true, ((RadioButton) view(R.id.normal)).isChecked());   // nothing saved: 原图
        assertEquals(View.GONE, view(R.id.beauty_strength).getVisibility());

        ((RadioButton) view(R.id.clean)).setChecked(true);
        assertEquals(View.VISIBLE, view(R.id.beauty_strength).getVisibility());
        slide(R.id.beauty_dip_strength_control, 45);
        slide(R.id.beauty_contrast_strength_control, 35);
        view(R.id.video_beauty_button_confirm).performClick();
        assertEquals("2/2/0.35", applied.get(0));

        open("beauty-a");
        assertEquals(true, ((RadioButton) view(R.id.clean)).isChecked());
        assertEquals(View.VISIBLE, view(R.id.beauty_strength).getVisibility());
        assertEquals(40, ((SeekBar) view(R.id.beauty_dip_strength_control)).getProgress());
        assertEquals(35, ((SeekBar) view(R.id.beauty_contrast_strength_control)).getProgress());

        // 原图 saves zero strengths whatever the bars hold; cancel saves nothing
        ((RadioButton) view(R.id.normal)).setChecked(true);
        view(R.id.video_beauty_button_confirm).performClick();
        assertEquals("0/0/0.0", applied.get(1));
        open("beauty-a");
        ((RadioButton) view(R.id.whiten)).setChecked(true);
        view(R.id.video_beauty_button_cancel).performClick();
        open("beauty-a");
        assertEquals(true, ((RadioButton) view(R.id.normal)).isChecked());
        assertEquals(2, applied.size());

        open("beauty-b");   // another account has its own (none yet)
        assertEquals(true, ((RadioButton) view(R.id.normal)).isChecked());
        NIMClient.getService(AuthService.class).logout();
    }
}
