/*
 * Lists the users one device is shared with and adds new ones through the Tuya device-share
 * service. onCreate sets up the list and the add button, then queries the share users for the
 * "devId" extra. A successful add clears the input and runs the same query again, so the list
 * always shows the cloud's answer rather than a local edit. Both calls report their errors as a
 * toast.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.ShareDeviceAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ShareIdBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.Collections;
import java.util.List;

/**
 * 设备共享: the users the device "devId" is shared with, as the cloud lists them, and a field to
 * share it with one more account.
 */
public class ShareDeviceActivity extends BaseActivity {

    /** The cloud's error code for a device already shared with the account. */
    private static final String ALREADY_SHARED = "DEVICE_ALREADY_SHARED";

    private RecyclerView mRvShare;
    private EditText mEtAccount;
    private ShareDeviceAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_share_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        mRvShare = findViewById(R.id.rv_share);
        mEtAccount = findViewById(R.id.et_account);
        titleBar.leftExit(this);
        mAdapter = new ShareDeviceAdapter(this);
        mRvShare.setLayoutManager(new LinearLayoutManager(this));
        mRvShare.setAdapter(mAdapter);
        findViewById(R.id.btn_add_share).setOnClickListener(v -> addShare(getIntent().getStringExtra("devId")));
        getShareUsers(getIntent().getStringExtra("devId"));
    }

    /**
     * Shares the device with the account typed (phone number or email) and lists it; a device
     * already shared with that account is refused with its own error.
     */
    private void addShare(String devId) {
        String account = mEtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showOneToast(getString(R.string.share_tips));
            return;
        }
        // The share request covers just this one device, as a one-element list of its id.
        ShareIdBean shareIdBean = new ShareIdBean();
        shareIdBean.setDevIds(Collections.singletonList(devId));
        // Uses the home and country code held in Constant at the moment of the tap.
        TuyaHomeSdk.getDeviceShareInstance().addShare(Constant.homeId, Constant.countryCode, account, shareIdBean, false,
                new ITuyaResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onSuccess(SharedUserInfoBean result) {
                        showOneToast(getString(R.string.share_success));
                        // Clearing the field after success means a second tap hits the empty-input
                        // check instead of sharing with the same account again.
                        mEtAccount.setText("");
                        getShareUsers(devId);
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Only the ALREADY_SHARED code gets the app's own localized text; every
                        // other failure shows the cloud's message as it came.
                        showOneToast(ALREADY_SHARED.equals(code) ? getString(R.string.This_device_has_been_shared) : error);
                    }
                });
    }

    private void getShareUsers(String devId) {
        // The waiting dialog is cancelable and closes in either callback. BaseActivity reuses one
        // dialog, so the reload after an add replaces it rather than stacking a second one.
        showWaitingDialog(R.string.loading, true);
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                dismissWaitingDialog();
                // setNewData replaces the whole list with the cloud's result.
                mAdapter.setNewData(result);
            }

            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }
        });
    }
}
