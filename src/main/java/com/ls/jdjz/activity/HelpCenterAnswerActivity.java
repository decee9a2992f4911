/*
 * Shows the answer text passed in the "answer" intent extra, with a title bar for leaving the
 * page.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;

/**
 * Description : 问题答案页面
 */
public class HelpCenterAnswerActivity extends BaseActivity {

    @BindView(R.id.tv_answer)
    TextView tvAnswer;

    @BindView(R.id.titlebar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.leftExit(this);
        // If the extra is absent, getStringExtra returns null and the text view shows nothing.
        String answer = getIntent().getStringExtra("answer");
        tvAnswer.setText(answer);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_help_center_answer;
    }
}
