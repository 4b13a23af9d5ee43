/*
 * Checks MsgFragment's IM screen: before the IM login a status label shows and no chats are
 * listed; after it, the system account fills its own notice row and other accounts fill the chat
 * list with unread counts, which opening each chat clears. Messages are planted beforehand by
 * sendAs, which logs into the IM service as another account, sends and logs out. The test class
 * subscribes to EventBus to capture the two unread counts the app posts, and tearDown unregisters
 * it and clears Global.
 */
package com.dalnoren.hongxiu_native.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalnoren.hongxiu_native.AppTestCase;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.bean.EventBus.RecentMsgUnreadEvent;
import com.dalnoren.hongxiu_native.bean.EventBus.SystemUnreadEvent;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.nim.NimUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.ChatActivity;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The 消息 tab: IM status, the system-notice row and the chats with unread counts; a row opens the chat. */
public class MsgFragmentTest extends AppTestCase {
    private AppCompatActivity activity;
    /**
     * -1 means no unread event has arrived yet.
     */
    private int chatUnread = -1, systemUnread = -1;

    @After
    public void tearDown() {
        // Unregistering drops this test instance from the default bus, which outlives the test.
        EventBus.getDefault().unregister(this);
        shadowOf(Looper.getMainLooper()).idle();
        Global.clearAllData(context());
    }

    @Subscribe
    public void on(RecentMsgUnreadEvent e) {
        chatUnread = e.getUnreadCount();
    }

    @Subscribe
    public void on(SystemUnreadEvent e) {
        systemUnread = e.getUnreadCount();
    }

    /** Another phone: signs in to the IM service as that account and sends the texts. */
    private void sendAs(String from, String to, String... texts) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(from, "t"));
        // Only other senders get a nickname, 小蓝 plus the account, which the chat row shows as its
        // name.
        if (!from.equals("system")) NimUtils.updateUserInfo("小蓝" + from, "");
        for (String text : texts) NIMClient.getService(MsgService.class).sendMessage(new IMMessage(to, text), false);
        // Logging out lets the next sender, or the user's own login, start fresh.
        NIMClient.getService(AuthService.class).logout();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private Intent open(String account) {
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(account, chat.getStringExtra(ChatActivity.EXTRA_ACCOUNT));
        // Building ChatActivity from the intent runs the chat screen's start-up, after which the
        // test expects that chat's unread count to be cleared.
        Robolectric.buildActivity(ChatActivity.class, chat).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    @Test
    public void listsChatsAndSystemNoticesWithUnreadCountsThatOpeningClears() throws Exception {
        String me = logIn("13800000001", "abc12345").get("id");
        sendAs("system", me, "资料审核通过");
        sendAs("9001", me, "你好", "在吗");
        // This message goes between two other accounts and must never reach the user's lists.
        sendAs("9002", "9001", "不是发给我的");
        // The test registers only now, so it counts just the events posted after this point.
        EventBus.getDefault().register(this);

        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MsgFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment opens before any IM login, so the status label must be showing.
        assertEquals(View.VISIBLE, shown(R.id.status_desc_label));   // the IM login is still to come
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_recent_contacts)).getAdapter().getItemCount());

        // The same call a sign-in ends with: fetch the IM token from the backend, then log into
        // the IM service.
        NimUtils.getInstance(context()).getNIMToken(me);
        // Two unread chat messages are the two texts sent by the first sender.
        waitFor("IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED && chatUnread == 2);
        assertEquals(View.GONE, shown(R.id.status_desc_label));
        assertEquals("资料审核通过", text(R.id.tv_msg_system_content));
        assertEquals("1", text(R.id.tv_msg_system_unread_num));
        assertEquals(View.VISIBLE, shown(R.id.relative_msg_system_unread_bg));
        // The system notice is counted apart from the chats.
        assertEquals(1, systemUnread);
        RecyclerView list = activity.findViewById(R.id.recycler_recent_contacts);
        assertEquals(1, list.getAdapter().getItemCount());   // the system account stays out of the chat list
        View row = list.getChildAt(0);
        assertEquals("小蓝9001", ((TextView) row.findViewById(R.id.tv_recent_contact_name)).getText().toString());
        assertEquals("在吗", ((TextView) row.findViewById(R.id.tv_recent_contact_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_recent_contact_unread)).getText().toString());

        row.performClick();
        open("9001");
        assertEquals(0, chatUnread);
        // Row 0 is read again, since the list redraws after the chat opens.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_recent_contact_unread).getVisibility());

        activity.findViewById(R.id.relative_msg_system).performClick();
        open("system");
        assertEquals(0, systemUnread);
        assertEquals(View.GONE, shown(R.id.relative_msg_system_unread_bg));
        assertEquals("资料审核通过", text(R.id.tv_msg_system_content));

        // my own message tops the list, unread 0
        NIMClient.getService(MsgService.class).sendMessage(new IMMessage("9003", "早上好"), false);
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows now: the earlier chat and the one just started.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("早上好", ((TextView) list.getChildAt(0).findViewById(R.id.tv_recent_contact_content)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_recent_contact_unread).getVisibility());
    }
}
