/*
 * Each arrow's touch listener sends a move when pressed and a stop when released or cancelled.
 * Every command goes through CommandUtils.move, with the method looked up in Constant.commandMap
 * by command name.
 */
package com.ls.jdjz.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.utils.CommandUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

/**
 * Remote control of a laser robot (extra devId): an arrow drives the robot while it is held
 * (dp 111 forward/backward/left/right), letting go or the middle button stops it.
 */
public class RemoteControlActivity extends BaseActivity {
    private ITuyaDevice mDevice;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_remote_control;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        mDevice = TuyaHomeSdk.newDeviceInstance(getIntent().getStringExtra("devId"));
        holdToMove(R.id.iv_up, "FOWARD");
        holdToMove(R.id.iv_down, "BACKWARD");
        holdToMove(R.id.iv_left, "LEFT");
        holdToMove(R.id.iv_right, "RIGHT");
        findViewById(R.id.iv_stop).setOnClickListener(v -> move("MOVE_STOP"));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void holdToMove(int viewId, String command) {
        // Returning true consumes the whole gesture, so ACTION_UP and ACTION_CANCEL also reach
        // this listener and the stop is sent; CANCEL covers the touch being taken away.
        findViewById(viewId).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                move(command);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                move("MOVE_STOP");
            }
            return true;
        });
    }

    private void move(String command) {
        // Every command name must be a key in Constant.commandMap, spelled as written, such as
        // "FOWARD"; a name that is not a key makes get return null and this line throw
        // NullPointerException.
        CommandUtils.move(Constant.commandMap.get(command).getMethod(), this, mDevice);
    }

    @Override
    protected void onDestroy() {
        // Releases the device instance created in initContentView.
        mDevice.onDestroy();
        super.onDestroy();
    }
}
