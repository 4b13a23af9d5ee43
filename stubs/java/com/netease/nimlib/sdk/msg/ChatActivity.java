// Stand-in for the NetEase IM UI kit: a one-to-one chat screen over the IM stand-in's message store.
package com.netease.nimlib.sdk.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class ChatActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";

    private String mAccount;
    private LinearLayout mMessageList;
    private EditText mEditInput;

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, ChatActivity.class).putExtra(EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccount = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // 打开会话即已读
        NIMClient.getService(MsgService.class).clearUnreadCount(mAccount);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("与 " + mAccount + " 聊天");
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);

        ScrollView scroll = new ScrollView(this);
        mMessageList = new LinearLayout(this);
        mMessageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mMessageList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(this);
        mEditInput = new EditText(this);
        mEditInput.setHint("输入消息");
        bottom.addView(mEditInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bottom.addView(send);
        root.addView(bottom);

        setContentView(root);
        showMessages();
    }

    private void send() {
        String text = mEditInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) return;
        NIMClient.getService(MsgService.class).sendMessage(new IMMessage(mAccount, text), false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        mEditInput.setText("");
                        showMessages();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(ChatActivity.this, "发送失败(" + code + ")", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showMessages() {
        mMessageList.removeAllViews();
        // The messages are read synchronously here. The SDK's history queries, such as
        // queryMessageListEx, answer through an InvocationFuture instead.
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageList(mAccount)) {
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount());
            String name = info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : message.getFromAccount();
            TextView item = new TextView(this);
            item.setText(name + "：" + message.getContent());
            item.setPadding(24, 12, 24, 12);
            mMessageList.addView(item);
        }
    }
}
