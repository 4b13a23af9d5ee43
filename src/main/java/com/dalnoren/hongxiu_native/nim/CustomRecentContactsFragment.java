/*
 * Builds the message list from the NIM SDK: a connection-status label, one fixed row for the
 * system account's conversation, and a list of all other recent conversations whose rows open a
 * one-to-one chat. refresh is the single place that reads this state. It runs on resume, on any
 * change of online status or recent contacts, and when the parent calls it. Each refresh posts the
 * chat unread total and the system unread count on EventBus. The SDK observers live from
 * onCreateView to onDestroyView, while the bound views exist.
 */
package com.dalnoren.hongxiu_native.nim;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.bean.EventBus.RecentMsgUnreadEvent;
import com.dalnoren.hongxiu_native.bean.EventBus.SystemUnreadEvent;
import com.dalnoren.hongxiu_native.utils.DateTime;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人：顶部是云信连接状态和系统消息一栏(系统账号的会话)，下面是聊天列表；点开即进入单聊。
 * 未读数变化时发出 RecentMsgUnreadEvent(聊天) 和 SystemUnreadEvent(系统消息)。
 */
public class CustomRecentContactsFragment extends Fragment {
    /** 发系统通知的云信账号，它的会话只显示在系统消息一栏 */
    public static final String SYSTEM_ACCOUNT = "system";

    @BindView(R.id.status_desc_label)
    TextView mTxtConnectStatus;
    @BindView(R.id.relative_msg_system)
    RelativeLayout mRelativeSystem;
    @BindView(R.id.relative_msg_system_unread_bg)
    RelativeLayout mRelativeSystemUnreadBg;
    @BindView(R.id.tv_msg_system_unread_num)
    TextView mTxtSystemMsgNum;
    @BindView(R.id.tv_msg_system_time)
    TextView mTxtSystemTime;
    @BindView(R.id.tv_msg_system_content)
    TextView mTxtSystemContent;

    /**
     * Released in onDestroyView; the ButterKnife fields cannot be used after that.
     */
    private Unbinder mUnbinder;
    private BaseQuickAdapter<RecentContact, BaseViewHolder> mAdapter;

    /**
     * Kept as final fields because removing an observer needs the same instance that was
     * registered; a fresh lambda in onDestroyView would leave the old one attached.
     */
    private final Observer<StatusCode> mStatusObserver = status -> refresh();
    private final Observer<List<RecentContact>> mContactObserver = contacts -> refresh();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_contacts, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_recent_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<RecentContact, BaseViewHolder>(R.layout.a_recent_contact_item) {
            @Override
            protected void convert(BaseViewHolder helper, final RecentContact item) {
                // The shown name falls back to the contact id when no user info is found or its
                // name is empty.
                NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(item.getContactId());
                String name = info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : item.getContactId();
                ((TextView) helper.getView(R.id.tv_recent_contact_name)).setText(name);
                ((TextView) helper.getView(R.id.tv_recent_contact_content)).setText(item.getContent());
                ((TextView) helper.getView(R.id.tv_recent_contact_time)).setText(DateTime.getDateFormated("MM-dd HH:mm", item.getTime()));
                TextView unread = helper.getView(R.id.tv_recent_contact_unread);
                // The unread TextView serves as both the number and the badge, so a row with zero
                // unread hides the count entirely.
                setUnread(unread, unread, item.getUnreadCount());
                helper.itemView.setOnClickListener(v -> NimUtils.getInstance(getActivity()).startChat(item.getContactId()));
            }
        };
        recyclerView.setAdapter(mAdapter);

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mStatusObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mContactObserver, true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 重新读取连接状态、会话和未读数
     */
    public void refresh() {
        // The label is hidden only in the LOGINED state; any other status shows it.
        mTxtConnectStatus.setVisibility(NIMClient.getStatus() == StatusCode.LOGINED ? View.GONE : View.VISIBLE);

        RecentContact system = null;
        List<RecentContact> chats = new ArrayList<>();
        int unread = 0;
        // Synchronous query on the calling thread. Example: system with 3 unread, a with 2 and b
        // with 0 gives chats [a, b], unread 2 and systemUnread 3. If several system entries
        // appeared, only the last would be kept.
        for (RecentContact contact : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (SYSTEM_ACCOUNT.equals(contact.getContactId())) {
                system = contact;
            } else {
                chats.add(contact);
                unread += contact.getUnreadCount();
            }
        }
        // setNewData replaces the whole list each time, so rows match this query and never pile
        // up.
        mAdapter.setNewData(chats);

        // With no system conversation the row still shows, with no badge, an empty time and the
        // placeholder text.
        int systemUnread = system == null ? 0 : system.getUnreadCount();
        setUnread(mTxtSystemMsgNum, mRelativeSystemUnreadBg, systemUnread);
        mTxtSystemTime.setText(system == null ? "" : DateTime.getDateFormated("MM-dd HH:mm", system.getTime()));
        mTxtSystemContent.setText(system == null ? "暂无系统消息" : system.getContent());

        // Both events are posted on every refresh, even when the counts did not change.
        EventBus.getDefault().post(new RecentMsgUnreadEvent(unread));
        EventBus.getDefault().post(new SystemUnreadEvent(systemUnread));
    }

    /** 未读数为0时隐藏角标 */
    private void setUnread(TextView num, View badge, int count) {
        num.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.relative_msg_system)
    void onClick(View v) {
        // 系统消息：打开系统账号的会话
        NimUtils.getInstance(getActivity()).startChat(SYSTEM_ACCOUNT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with false undoes the registration in onCreateView, so the observers stop
        // calling refresh once the views are unbound below.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mStatusObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mContactObserver, false);
        mUnbinder.unbind();
    }
}
