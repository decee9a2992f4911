/*
 * Shows the confirmation after feedback is submitted. The screen closes itself after three
 * seconds, or earlier when the back text or the title bar's left button is pressed. onDestroy
 * clears pending handler messages, so the delayed close never runs on a finished activity.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;

public class FeedBackResultActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any message finishes the activity, and returning false leaves the message unconsumed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                finishActivity();
                return false;
            }
        });
        // Message 0 delayed by 3000 ms triggers the automatic close.
        handler.sendEmptyMessageDelayed(0, 3000);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        TitleBar titleBar =  findViewById(R.id.titlebar);
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed message if the user left earlier, so finishActivity is not
        // called again after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_feedback_result;
    }
}
