/*
 * First step of compatibility (AP) mode setup. Confirm moves on to SetNetworkStep2ApActivity. The
 * underlined help link opens WebViewActivity on the AP help page. The title bar's right action
 * switches to the EZ-mode step-one screen. The "pic" extra is read on entry and passed along when
 * switching modes.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;

public class SetNetworkStep1APActivity extends BaseActivity {

    @BindView(R.id.iv_gif)
    ImageView mIvGif;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    /**
     * Holds the "pic" extra, or 0 when it is absent; it is only forwarded here.
     */
    private int gifId;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_setnet_1_ap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);
        // The lambda reads gifId when clicked, and onCreate assigns it at its end, so the order of
        // these lines does not matter.
        mTitleBar.setRightOnClickListener(v -> {
            Intent intent = new Intent(this, SetNetworkStep1Activity.class);
            intent.putExtra("pic",gifId);
            startActivity(intent);
        });
        // Rebuilds the help text as a SpannableString underlined over its full length, from 0 to
        // content.length().
        SpannableString content = new SpannableString(mTvHelp.getText().toString());
//底线
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvHelp.setText(content);
        gifId=getIntent().getIntExtra("pic",0);
    }


    @OnClick({R.id.btn_comfirm, R.id.tv_help})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comfirm:
                startActivity(SetNetworkStep2ApActivity.class);
                break;
            case R.id.tv_help:
                Intent intent = new Intent(this, WebViewActivity.class);
                // param_url is the AP help page string resource; param_mode 0 and the title string
                // go to WebViewActivity with it.
                intent.putExtra("param_url", getResources().getString(R.string.ap_s_flash));
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", getResources().getString(R.string.help_center));
                // clickTime passes the tap time in milliseconds to the web screen.
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(intent);
                break;

        }
    }
}
