/*
 * Wires a MyMapPresenter to this view: the presenter does the device and cloud work and calls back
 * through IMyMapView. The activity keeps the current map and the saved-map list that
 * MyMapListAdapter shows. The switch starts from the cached dp 146 value. onMultiMapSwitch is the
 * single place that sets the switch and shows or hides the map area; when the switch is on, it
 * also requests the current map and a list refresh. Most successful actions end with an auto
 * refresh, which calls getMapList and lands in onMapList.
 */
package com.ls.jdjz.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.MyMapListAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.presenter.IMyMapView;
import com.ls.jdjz.presenter.MyMapPresenter;
import com.ls.jdjz.widget.MapView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The laser robot's saved maps (extra devId). The multi-map switch is dp 146; with it on, the
 * current map shows and can be saved, and the saved maps (multi-map history) can be loaded or,
 * in edit mode, deleted. Turning the switch off deletes every saved map. When the robot holds no
 * more maps, saving leads to ReplaceMapActivity.
 */
public class MyMapActivity extends BaseActivity implements IMyMapView {
    private SwitchButton mSwitchMultiMap;
    private View mLayMaps;
    private MapView mMapView;
    private SmartRefreshLayout mRefreshLayout;
    private MyMapListAdapter mAdapter;
    private MyMapPresenter mPresenter;
    private String devId;
    private LaserMapBean currentMap;
    /**
     * The adapter is given this same list instance once, so the list is only cleared and refilled
     * in place, then followed by notifyDataSetChanged.
     */
    private ArrayList<LaserMapBean> mapList = new ArrayList<>();
    /** LOAD_MAP, or DELETE_MAP in edit mode (the title bar's right text toggles it). */
    private int state = MyMapListAdapter.LOAD_MAP;
    /** Set while the switch follows a report, so that only a user's toggle is sent. */
    private boolean isReport;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_map;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        devId = getIntent().getStringExtra("devId");
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        mSwitchMultiMap = findViewById(R.id.switch_multi_map);
        mLayMaps = findViewById(R.id.lay_maps);
        mMapView = findViewById(R.id.map_view);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        mPresenter = new MyMapPresenter();
        // Bound before any request, since every presenter result comes back through this view;
        // onDestroy undoes the binding.
        mPresenter.bindingView(this, this, devId);
        mAdapter = new MyMapListAdapter(this);
        mAdapter.setPresenter(mPresenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mapList);

        titleBar.setRightOnClickListener(v -> {
            // Each tap flips the mode, e.g. LOAD_MAP to DELETE_MAP, and the next tap back to
            // LOAD_MAP; the adapter is told every time.
            state = state == MyMapListAdapter.LOAD_MAP ? MyMapListAdapter.DELETE_MAP : MyMapListAdapter.LOAD_MAP;
            mAdapter.setState(state);
        });
        mRefreshLayout.setEnableLoadMore(false);
        // Both a pull and autoRefresh reach getMapList; the list arrives in onMapList.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getMapList());
        findViewById(R.id.tv_save_map).setOnClickListener(v -> {
            // Saving needs a current map with data, which only onHistoryMapData sets.
            if (currentMap == null || currentMap.data == null) {
                showOneToast(getString(R.string.laser_map_tips));
                return;
            }
            // The save type is set before every saveNewMap, because the same presenter also
            // handles other save paths.
            mPresenter.setSaveType(MyMapPresenter.SAVE_MAP);
            mPresenter.saveNewMap(currentMap.data.mapId);
        });
        mSwitchMultiMap.setOnCheckedChangeListener((view, isChecked) -> {
            // isReport is true only while onMultiMapSwitch sets the checked state, so a change
            // made by code is not sent back to the device as a command.
            if (isReport) return;
            if (isChecked) {
                mPresenter.setMapSwitch(true);
            } else {
                // Stays on until the user agrees to drop the saved maps (closeSaveMap).
                onMultiMapSwitch(true);
                mPresenter.showCloseSaveMapDialog();
            }
        });
        // Boolean.TRUE.equals treats a missing or non-Boolean dp 146 value as off.
        onMultiMapSwitch(Boolean.TRUE.equals(DeviceManager.getInstance().getDB().getDps().get("146")));
    }

    private void loadMaps() {
        // Asks for the current map first, then starts the list refresh.
        mPresenter.requestSweeperCurrentPath();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onMultiMapSwitch(boolean isOpen) {
        // The flag wraps only setChecked, so the change listener returns early if it fires during
        // that call.
        isReport = true;
        mSwitchMultiMap.setChecked(isOpen);
        isReport = false;
        mLayMaps.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // Switching off only hides the area; mapList keeps its old entries until closeSaveMap
        // clears them.
        if (isOpen) loadMaps();
    }

    @Override
    public void closeSaveMap() {
        mPresenter.setMapSwitch(false);
        // deleteAllMap receives the list as it is currently shown; onDeleteAllMapSuccess then
        // clears it locally.
        mPresenter.deleteAllMap(mapList);
    }

    @Override
    public void onHistoryMapData(LaserMapBean laserMapBean) {
        // A null map, or one without data, is ignored, so currentMap keeps its previous value.
        if (laserMapBean == null || laserMapBean.data == null) return;
        currentMap = laserMapBean;
        mMapView.setMapData(laserMapBean);
        // The adapter marks the row whose id matches the current map.
        mAdapter.setCurrentMapId(laserMapBean.data.mapId);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMapList(ArrayList<LaserMapBean> list) {
        finishRefresh();
        mapList.clear();
        // A null list leaves the adapter empty.
        if (list != null) mapList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onSaveMapSuccess() {
        showOneToast(getString(R.string.laser_save_map));
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void replaceMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        // Relies on currentMap being set; the save button checks this before saveNewMap. Request
        // code 2 is not checked in onActivityResult.
        map.put("MapID", currentMap.data.mapId);
        startActivityForResult(ReplaceMapActivity.class, map, 2);
    }

    @Override
    public void onSwitchMapSuccess() {
        hideDialog();
        showOneToast(getString(R.string.laser_replace_map_success));
        loadMaps();
    }

    @Override
    public void onDeleteMapSuccess() {
        // When the adapter reports that the reset map was deleted, the static flag
        // MachineLaserActivity.isResetMap is set for that screen to read.
        if (mAdapter.isResetMap()) {
            MachineLaserActivity.isResetMap = true;
        }
        showOneToast(getString(R.string.laser_delete_map_success));
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDeleteAllMapSuccess() {
        // Cleared locally without a refresh, since every saved map was deleted.
        mapList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEditMapNameSuccess() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onCloseDeviceWork(int delay) {
        // Posted on the map view after the presenter's delay. The save uses currentMap as it is at
        // that moment and always sets SAVE_MAP first.
        mMapView.postDelayed(() -> {
            hideDialog();
            mPresenter.setSaveType(MyMapPresenter.SAVE_MAP);
            mPresenter.saveNewMap(currentMap.data.mapId);
        }, delay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any OK result, such as ReplaceMapActivity finishing after a replace, reloads the
            // list.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showDialog() {
        showWaitingDialog("", true);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter from this view before the activity is destroyed.
        mPresenter.unbundlingView();
        super.onDestroy();
    }
}
