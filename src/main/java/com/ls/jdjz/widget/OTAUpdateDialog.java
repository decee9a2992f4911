/*
 * A centered, non-cancelable dialog that runs a firmware OTA through the given ITuyaOta and shows
 * its progress. It starts on a confirm panel; pressing OK, or passing type 2, switches to the
 * upgrade panel and calls upgrade, which registers the OTA listener and starts the update.
 * Progress callbacks are posted as what=1 messages to a Handler that updates the circular bar and
 * percent label. Success or failure destroys the OTA instance, shows a toast and dismisses; only
 * success notifies the UpdateListener.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.hjq.toast.ToastUtils;
import com.ls.jdjz.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

/**
 * Describe: 固件升级
 */

public class OTAUpdateDialog extends Dialog {

    LinearLayout confirmLayout;
    LinearLayout upgradeLayout;
    CircularProgressBar progressBar;
    TextView mTvProgress;
    TextView mTvContent;
    Button mBtnOk;
    Button mBtnDismiss;
    private UpdateListener mUpdateListener;

    /**
     * A Handler built without arguments binds to the looper of the thread creating the dialog.
     * View updates therefore run there, whatever thread the OTA callbacks arrive on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // obj holds the boxed int from onProgress; for example, progress 42 shows "42 %".
                int progress = (int) msg.obj;
                progressBar.setProgress(progress);
                mTvProgress.setText(String.valueOf(progress) + " %");
            }
        }
    };


    public OTAUpdateDialog(@NonNull Context context, ITuyaOta iTuyaOta, String content, int type, UpdateListener listener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);

        mUpdateListener = listener;

        setContentView(R.layout.dialog_ota);
        // Back press and outside touches cannot close it, so only the cancel button or an OTA
        // result dismisses the dialog.
        setCancelable(false);

        mBtnOk = findViewById(R.id.btn_ok);
        mBtnDismiss = findViewById(R.id.btn_cancel);

        confirmLayout = findViewById(R.id.layout_confirm);
        upgradeLayout = findViewById(R.id.layout_upgrade);
        progressBar = findViewById(R.id.loadinView);

        mTvProgress = findViewById(R.id.tv_progress);
        mTvContent = findViewById(R.id.tv_content);

        mTvContent.setText(content);

        mBtnDismiss.setOnClickListener(view -> {
            dismiss();
        });

        mBtnOk.setOnClickListener(view -> {
            confirmLayout.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.VISIBLE);

            upgrade(context, iTuyaOta);
        });


        // Type 2 skips the confirm step and starts the upgrade at once; any other value waits for
        // OK.
        if (type == 2) {
            confirmLayout.setVisibility(View.GONE);
            upgradeLayout.setVisibility(View.VISIBLE);
            upgrade(context, iTuyaOta);
        }


    }

    private void upgrade(Context context, ITuyaOta iTuyaOta) {
        // The listener is attached before startOta so callbacks from this run reach it.
        iTuyaOta.setOtaListener(new IOtaListener() {
            @Override
            public void onFailure(int type, String code, String error) {
                Log.i("Jim11", "升级失败" + error);
                iTuyaOta.onDestroy();
                ToastUtils.show(error);

                dismiss();
            }

            @Override
            public void onFailureWithText(int type, String code, OTAErrorMessageBean msgBean) {

            }

            @Override
            public void onProgress(int type, int progress) {
                Log.i("Jim11", "升级进度" + progress);
                Message message = Message.obtain();
                message.what = 1;
                message.obj = progress;
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(int type) {
                Log.i("Jim11", "升级成功");
                iTuyaOta.onDestroy();
                ToastUtils.show(context.getResources().getString(R.string.upgrade_success));

                dismiss();
                // Called after dismiss, so the listener passed to the constructor must not be
                // null.
                mUpdateListener.updateSuccess();
            }

            @Override
            public void onTimeout(int type) {
                // A timeout goes through onFailure with a localized failure text, so it is
                // destroyed, toasted and dismissed the same way.
                onFailure(type, null, context.getResources().getString(R.string.Firmware_upgrade_failed));
            }
        });
        iTuyaOta.startOta();
    }

    public interface UpdateListener {
        void updateSuccess();
    }

}
