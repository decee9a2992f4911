package com.ls.jdjz.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.ShareDeviceAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

/**
 * 设备共享: the users the device "devId" is shared with, as the cloud lists them.
 */
public class ShareDeviceActivity extends BaseActivity {

    private RecyclerView mRvShare;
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
        titleBar.leftExit(this);
        mAdapter = new ShareDeviceAdapter(this);
        mRvShare.setLayoutManager(new LinearLayoutManager(this));
        mRvShare.setAdapter(mAdapter);
        getShareUsers(getIntent().getStringExtra("devId"));
    }

    private void getShareUsers(String devId) {
        showWaitingDialog(R.string.loading, true);
        TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                dismissWaitingDialog();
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
