/*
 * Shows a success animation after device network setup, then opens MainActivity and closes this
 * screen once a single 3.5-second countdown ends. onCreate starts the countdown and onDestroy
 * cancels it, so leaving early does not launch MainActivity afterwards.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.bumptech.glide.Glide;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;

public class SetNetSuccessActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_gif)
    ImageView mIvGif;
    CountDownTimer timer;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_net_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        Glide.with(this).load(R.drawable.connect_success).into(mIvGif);
        // The tick interval equals the total duration, so onTick has no work to do and only
        // onFinish matters; it fires once, 3500 ms after start().
        timer = new CountDownTimer(3500, 3500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                startActivity(MainActivity.class);
                finishActivity();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate never reached the timer assignment.
        if (timer != null) {
            timer.cancel();
        }
    }
}
