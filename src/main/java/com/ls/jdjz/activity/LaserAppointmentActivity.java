/*
 * Keeps two orders of the same schedules. The presenter's list holds them in the order the robot
 * sent them, and appointmentList holds them in the shown order. onDpUpdate rebuilds the shown list
 * from the presenter's after each answer. Row positions from the adapter index appointmentList,
 * and every write-back goes through robotOrder, so the robot receives its own order minus deleted
 * entries. Refreshing runs through the pull-to-refresh layout, whose listener checks the network
 * first; the editor returns RESULT_OK to trigger another refresh.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.LaserAppointmentAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.AppointmentBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.presenter.ILaserAppointmentView;
import com.ls.jdjz.presenter.LaserAppointmentPresenter;
import com.ls.jdjz.utils.NetWorkUtils;
import com.ls.jdjz.widget.CommonDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The laser robot's cleaning schedules (extras devId, roomBean): the list the robot answers to
 * 21002, the current map's schedules first and each group newest first (the order
 * LaserAppointmentSettingActivity edits by position). A row opens the editor, its switch turns the
 * schedule on or off and its swipe menu deletes it; both are written back as 21001. The title bar
 * adds a schedule.
 */
public class LaserAppointmentActivity extends BaseActivity implements ILaserAppointmentView {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.lay_appointment)
    RelativeLayout layAppointment;
    @BindView(R.id.lay_no_network)
    RelativeLayout layNoNetwork;

    private String devId;
    /**
     * Read from the preferences key mapId, 0 if absent; schedules with this map id are listed
     * first.
     */
    private int mapId;
    private ITuyaDevice mDevice;
    private LaserAppointmentAdapter mAdapter;
    private LaserAppointmentPresenter mPresenter;
    /**
     * The shown list. It is filled in place by onDpUpdate and handed to the adapter once, so its
     * indices are the positions the adapter reports.
     */
    private final List<AppointmentBean.DataBean.ValueBean> appointmentList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_appointment;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        Bundle bundle = getIntent().getExtras();
        devId = bundle.getString("devId");
        mapId = PrefUtil.getDefault().getInt("mapId", 0);
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        mPresenter = new LaserAppointmentPresenter();
        mPresenter.bindingView(this, this);

        mAdapter = new LaserAppointmentAdapter(this, mapId);
        mAdapter.setRoomBean((RoomBean) bundle.getSerializable("roomBean"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(appointmentList);
        EmptyRecyclerView.bind(recyclerView, emptyView);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        titlebar.leftExit(this);
        titlebar.setRightOnClickListener(v -> {
            Intent intent = new Intent(this, LaserAppointmentSettingActivity.class);
            intent.putExtra("devId", devId).putExtra("isFrom", "add");
            // Request code 1 is used for both add and edit; onActivityResult does not check it.
            startActivityForResult(intent, 1);
        });
        // Only pull-to-refresh is used; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refresh -> getAppointment());
        mAdapter.setItemListener(position -> {
            Intent intent = new Intent(this, LaserAppointmentSettingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("devId", devId);
            bundle.putString("isFrom", "edit");
            bundle.putInt("position", position);
            bundle.putSerializable("value", appointmentList.get(position));
            // getAreaNameList is indexed by the same shown position as appointmentList.
            bundle.putStringArrayList("areaNameList", mAdapter.getAreaNameList().get(position));
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        });
        mAdapter.setOnDeleteListener(position -> new CommonDialog(this, getString(R.string.delete_appointment),
                new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Removed from the shown list first, so robotOrder leaves it out of what
                        // is saved.
                        appointmentList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        mPresenter.saveAppointment(robotOrder());
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show());
        mAdapter.OnSetOnClickSwitchListener((position, isOn) -> {
            // appointmentList holds the beans taken from getAppointmentList, so robotOrder finds
            // this same edited bean and saves it.
            appointmentList.get(position).setUnlock(isOn);
            mPresenter.saveAppointment(robotOrder());
        });
    }

    /**
     * Walks the presenter's list in robot order and keeps each bean that is still in
     * appointmentList. Example: robot order A(map 1), B(map 2), C(map 1) with mapId 1 is shown as
     * C, A, B. Deleting A leaves C, B on screen, and B, C is saved.
     */
    private List<AppointmentBean.DataBean.ValueBean> robotOrder() {
        List<AppointmentBean.DataBean.ValueBean> saved = new ArrayList<>();
        for (AppointmentBean.DataBean.ValueBean value : mPresenter.getAppointmentList()) {
            if (appointmentList.contains(value)) {
                saved.add(value);
            }
        }
        return saved;
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // autoRefresh shows the spinner and fires the refresh listener, which calls
        // getAppointment.
        refreshLayout.autoRefresh();
    }

    private void getAppointment() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            layAppointment.setVisibility(View.VISIBLE);
            layNoNetwork.setVisibility(View.GONE);
            // On this path the spinner is not stopped here; onDpUpdate ends it.
            mPresenter.getDeviceAppointment(mDevice, -1);
        } else {
            // No request is made, so the spinner is stopped here.
            refreshLayout.finishRefresh();
            layAppointment.setVisibility(View.GONE);
            layNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_again_network)
    public void onViewClicked(View view) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDpUpdate() {
        // Splits by map id while keeping robot order, then reverses each group. Example: robot
        // order A1, B2, C1, D2 with mapId 1 gives C1, A1, D2, B2.
        refreshLayout.finishRefresh();
        List<AppointmentBean.DataBean.ValueBean> current = new ArrayList<>();
        List<AppointmentBean.DataBean.ValueBean> others = new ArrayList<>();
        for (AppointmentBean.DataBean.ValueBean value : mPresenter.getAppointmentList()) {
            if (value.getMapid() == mapId) {
                current.add(value);
            } else {
                others.add(value);
            }
        }
        Collections.reverse(current);
        Collections.reverse(others);
        // Cleared and refilled in place, not replaced, keeping the list the adapter was given.
        appointmentList.clear();
        appointmentList.addAll(current);
        appointmentList.addAll(others);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the editor closed with back (RESULT_CANCELED), leaves the list
        // as it is.
        if (resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showDialog() {
        showWaitingDialog("", true);
    }

    @Override
    public void dismissDialog() {
        dismissWaitingDialog();
    }

    @Override
    public void onEditArea() {
    }

    @Override
    public void onShowPrompt() {
    }

    @Override
    protected void onDestroy() {
        mPresenter.unbundlingView();
        super.onDestroy();
    }
}
