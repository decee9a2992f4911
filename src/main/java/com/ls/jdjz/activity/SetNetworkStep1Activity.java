/*
 * First step of EZ-mode setup. It plays the R.drawable.fast animation through Glide and underlines
 * the help link. Confirm moves on to SetNetworkStep2Activity. Help opens WebViewActivity on the EZ
 * help page. The title bar's right action switches to the AP step-one screen and forwards the
 * "pic" extra, mirroring how that screen links back here.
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

import com.bumptech.glide.Glide;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;

public class SetNetworkStep1Activity extends BaseActivity {

    @BindView(R.id.iv_gif)
    ImageView mIvGif;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    /**
     * Holds the "pic" extra, which is only forwarded when switching modes; it defaults to 0 when
     * the extra is absent.
     */
    private int gifId = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setnet_1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gifId = getIntent().getIntExtra("pic", 0);
        mTitleBar.leftExit(this);
        // Glide loads the drawable into the image view, so an animated resource plays instead of
        // showing a still frame.
        Glide.with(this).load(R.drawable.fast).into(mIvGif);
        // The help text from the layout is rewrapped with an underline from index 0 to its full
        // length.
        SpannableString content = new SpannableString(mTvHelp.getText().toString());
        //底线
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvHelp.setText(content);

        // The AP screen starts on top without finishing this one, so Back returns here.
        mTitleBar.setRightOnClickListener(v -> {
            Intent intent = new Intent(this, SetNetworkStep1APActivity.class);
            intent.putExtra("pic", gifId);
            startActivity(intent);
        });

    }

    @OnClick({R.id.btn_comfirm, R.id.tv_help})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comfirm:
                startActivity(SetNetworkStep2Activity.class);
                break;
            case R.id.tv_help:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Same extras as the AP screen's help link, except that the URL is the EZ help
                // string resource.
                intent.putExtra("param_url", getResources().getString(R.string.ez_flash));
                intent.putExtra("param_mode", 0);
                intent.putExtra("title",getResources().getString(R.string.help_center));
                intent.putExtra("clickTime",System.currentTimeMillis());
                startActivity(intent);
                break;

        }
    }
}
