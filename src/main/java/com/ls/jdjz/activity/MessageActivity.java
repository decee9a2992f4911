/*
 * Loads the account's messages once, on create, through the Tuya message API. Each message becomes
 * a display row plus a cloud id in a parallel list, and MessageAdapter renders the rows, with an
 * empty view when there are none. A delete tap reports a row position, which is mapped to its id
 * and sent for cloud deletion. Only after the cloud confirms is the row removed, found again by
 * id, and the list redrawn. Both lists change only inside these callbacks and always together, so
 * they stay index-aligned.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.MessageAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.Message;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IBooleanCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息中心: the account's messages from the cloud (system, device share, alarm); a row's delete
 * button deletes that message in the cloud.
 */
public class MessageActivity extends BaseActivity {

    private MessageAdapter mAdapter;
    private View mEmptyView;
    /** Shown rows; ids holds the cloud id of each row at the same position. */
    private final List<Message> messageList = new ArrayList<>();
    private final List<String> ids = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        mEmptyView = findViewById(R.id.empty_view);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter();
        recyclerView.setAdapter(mAdapter);
        // The adapter reports deletes by position; deleteMessage turns that position into a cloud
        // id through the parallel ids list.
        mAdapter.setOnDeleteListener(this::deleteMessage);

        getMessageList();
    }

    private void getMessageList() {
        showWaitingDialog("", true);
        TuyaHomeSdk.getMessageInstance().getMessageList(new ITuyaDataCallback<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> result) {
                dismissWaitingDialog();
                // Both lists are cleared and refilled together so that position n in messageList
                // always matches position n in ids; a null result leaves both empty and shows the
                // empty view.
                messageList.clear();
                ids.clear();
                for (MessageBean bean : result == null ? Collections.<MessageBean>emptyList() : result) {
                    messageList.add(new Message(bean.getMsgTypeContent(), bean.getDateTime(), bean.getMsgContent(), bean.getMsgType()));
                    ids.add(bean.getId());
                }
                showList();
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
                // On failure the rows loaded earlier are kept and redrawn, so on the first load
                // the empty view appears.
                showList();
            }
        });
    }

    private void deleteMessage(int position) {
        // NO_POSITION while the row is being removed.
        if (position < 0 || position >= ids.size()) {
            return;
        }
        // The id, not the position, is carried into the callback and looked up again there, so the
        // removal follows the message asked for even if the positions have shifted meanwhile.
        final String id = ids.get(position);
        showWaitingDialog(R.string.deleting, true);
        TuyaHomeSdk.getMessageInstance().deleteMessage(Collections.singletonList(id), new IBooleanCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                int index = ids.indexOf(id);
                // If the id is no longer present (index -1), nothing is removed, but the list is
                // still redrawn.
                if (index >= 0) {
                    ids.remove(index);
                    messageList.remove(index);
                }
                showList();
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                // On failure both lists are left as they were, so the row stays visible.
                showOneToast(error);
            }
        });
    }

    private void showList() {
        // Called after every change to messageList, so the empty view always follows the current
        // row count.
        mAdapter.setNewData(messageList);
        mEmptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
