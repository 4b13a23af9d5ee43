/*
 * Hosts the chat list as a child fragment inside the message tab and asks it to reload whenever
 * the tab becomes visible again.
 */
package com.dalnoren.hongxiu_native.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.databinding.MsgFragBinding;
import com.dalnoren.hongxiu_native.nim.CustomRecentContactsFragment;

/**
 * 消息tab：放置云信最近联系人(CustomRecentContactsFragment)
 */
public class MsgFragment extends BaseFragment {
    private MsgFragBinding mMsgBinding;
    private CustomRecentContactsFragment mRecentContactsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 消息属于tab 1
        setCurrTabIndex(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMsgBinding = MsgFragBinding.inflate(inflater);
        return mMsgBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new list fragment is built each time this view is created, and replace swaps out any
        // child already in frame_msg_frag, so a recreated view never stacks two lists.
        mRecentContactsFragment = new CustomRecentContactsFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.frame_msg_frag, mRecentContactsFragment).commit();
    }

    /**
     * hasUserInfo is not used here. The isResumed check matters because refresh writes to the
     * child's bound views, which exist only after its onCreateView has run.
     */
    @Override
    protected void OnFragmentVisible(boolean isVisible, boolean hasUserInfo) {
        // 切回消息tab时刷新会话列表
        if (isVisible && mRecentContactsFragment != null && mRecentContactsFragment.isResumed()) {
            mRecentContactsFragment.refresh();
        }
    }
}
