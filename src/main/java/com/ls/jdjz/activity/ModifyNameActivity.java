/*
 * Prefills an edit box from the "name" extra and checks the trimmed text when the title bar's
 * right action is tapped. Without the device flag, the name is returned at once. With it, the
 * rename is sent to the cloud for devId, and back() runs only from the success callback. An error
 * leaves the screen open with the typed text intact.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 修改设备名: edits the name given in the extra "name" and hands it back as the result extra
 * "name" (RESULT_OK). With "isFromDevice" the device "devId" is renamed in the cloud first and the
 * name is returned only once that succeeded.
 */
public class ModifyNameActivity extends BaseActivity {

    private EditText mEtName;
    private boolean isFromDevice;
    private String devId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        mEtName = findViewById(R.id.et_name);
        titleBar.leftExit(this);
        // devId is only used when isFromDevice is true; without the flag it may be absent.
        isFromDevice = getIntent().getBooleanExtra("isFromDevice", false);
        devId = getIntent().getStringExtra("devId");
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            mEtName.setText(name);
            // Puts the cursor after the last character, so typing appends to the existing name.
            mEtName.setSelection(mEtName.getText().length());
        }
        titleBar.setRightOnClickListener(v -> save());
    }

    private void save() {
        // Surrounding spaces are dropped, e.g. "  Robot " is returned as "Robot"; text that is
        // only whitespace becomes empty and is rejected below.
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showOneToast(getString(R.string.The_name_can_t_be_empty));
            return;
        }
        if (!isFromDevice) {
            back(name);
            return;
        }
        showWaitingDialog(R.string.loading, true);
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                showOneToast(getString(R.string.modify_success));
                // Returns the trimmed name that was sent to the cloud, not whatever the edit box
                // holds by now.
                back(name);
            }
        });
    }

    private void back(String name) {
        // The only place that sets RESULT_OK; callers read the new name from the result's "name"
        // extra.
        setResult(RESULT_OK, new Intent().putExtra("name", name));
        finish();
    }
}
