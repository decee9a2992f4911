/*
 * Shows the addable device types in a two-column grid and starts network setup for the tapped one.
 * A tap stores the item's position and asks the PermissionManager for location permission; its
 * success callback runs addAdevice. That method first requires GPS to be on and then routes by the
 * item's series and by whether a Wi-Fi SSID is currently readable. initAdapter has to run before
 * initDeviceList, because the list is pushed into the adapter that initAdapter creates.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.AddDeviceAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.AddDeviceBean;
import com.ls.jdjz.easypermission.PermissionManager;
import com.ls.jdjz.manager.MyWifiManager;

import java.util.ArrayList;

/**
 * 添加设备
 */
public class AddDevieActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mStatusView)
    View mStatusView;

    private AddDeviceAdapter mDeviceAdapter;
    private ArrayList<AddDeviceBean> deviceList = new ArrayList<>();
    private PermissionManager permissionManager;
    /**
     * Index of the last tapped item, kept because the permission callback arrives later without
     * it.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitlebar.leftExit(this);

        initAdapter();
        // The adapter and the permission manager both exist only after these two calls, which the
        // click handler relies on.
        initDeviceList();
    }

    private void initDeviceList() {
        deviceList.addAll(new AddDeviceBean().getDeviceBeans());
        mDeviceAdapter.setNewData(deviceList);
        permissionManager = new PermissionManager(this);
        permissionManager.setLocation(true);
        permissionManager.setOnRequestPermissions(new PermissionManager.OnRequestPermissions() {
            @Override
            public void requestSuccess() {
                addAdevice();
            }
        });
    }

    private void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        mDeviceAdapter = new AddDeviceAdapter(this);
        recyclerView.setAdapter(mDeviceAdapter);

        // The tapped index is saved to the field, since addAdevice runs only after permission is
        // granted.
        mDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.position = position;
            permissionManager.requestPermission();
        });
    }

    private void addAdevice() {
        // With GPS off, the settings screen is opened and setup stops; the user has to tap the
        // item again afterwards.
        if (!permissionManager.isCheckGPSIsOpen()) {
            permissionManager.startGPSSetting();
            return;
        }

        // gyroscopeSeries and randomSeries go to SetNetWorkStepActivity and every other series to
        // SetNetworkStep1APActivity; with no SSID both go to AddWifiActivity, with
        // isFromDeviceFlag false for these two series and true for the rest.
        if ("gyroscopeSeries".equals(deviceList.get(position).getSeries()) || "randomSeries".equals(deviceList.get(position).getSeries())) {
            if (TextUtils.isEmpty(MyWifiManager.getSSID(this))) {
                Intent intent = new Intent(this, AddWifiActivity.class);
                intent.putExtra("isFromDeviceFlag", false);
                startActivity(intent);
            } else {
                startActivity(SetNetWorkStepActivity.class);
            }
        } else {
            if (TextUtils.isEmpty(MyWifiManager.getSSID(this))) {
                Intent intent = new Intent(this, AddWifiActivity.class);
                intent.putExtra("isFromDeviceFlag", true);
                startActivity(intent);
            } else {
                startActivity(SetNetworkStep1APActivity.class);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission helper sees the result first, and only a result it did not handle reaches
        // the default implementation.
        if (permissionManager.getPermissionHelper().requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_device;
    }
}
