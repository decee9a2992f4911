/*
 * Keeps the user's per-room choices in four maps keyed by room id as text. The maps are seeded
 * from the robot's saved rooms and changed through the presenter's mode dialog. The map loads
 * first; whether that succeeds or fails, the presenter then asks for the room list, and onRoomData
 * draws the rooms on the map and seeds the maps. showRooms rebuilds the row texts from
 * getAutoAreaValue each time, so row positions equal indices in that list. Saving hands the maps
 * to the presenter, and isChanged tracks unsaved choices so back asks before leaving.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.LaserResetRoomNameAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.presenter.ILaserCustomPattern;
import com.ls.jdjz.presenter.LaserCustomPatternPresenter;
import com.ls.jdjz.utils.CommonUtils;
import com.ls.jdjz.widget.MapView;
import com.ls.jdjz.widget.SSeriesModelSelectionDialog;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义模式: suction, mop water and deep/normal mode per room. The rooms come from the robot's
 * room list (dp 127, 21004); a room's row opens the mode dialog; save sends them all back (dp 127)
 * and switches the custom pattern on (dp 144), clear sends them empty and switches it off.
 */
public class LaserCustomPatternActivity extends BaseActivity implements ILaserCustomPattern {
    private TitleBar mTitleBar;
    private MapView mMapView;
    private LaserResetRoomNameAdapter mAdapter;
    private LaserCustomPatternPresenter mPresenter;
    private String devId;
    private ITuyaDevice mDevice;
    /** The choice per room id: suction, water and mode; the label shown in the room's row. */
    private final HashMap<String, String> roomFanMap = new HashMap<>();
    private final HashMap<String, String> waterPumpMap = new HashMap<>();
    private final HashMap<String, String> activeMap = new HashMap<>();
    private final HashMap<String, String> modelNameMap = new HashMap<>();
    /**
     * Set by each mode choice and cleared once the choices are sent; while it is true, back opens
     * the save dialog.
     */
    private boolean isChanged;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_custom_pattern;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = getIntent().getStringExtra("devId");
        mTitleBar = findViewById(R.id.titlebar);
        mMapView = findViewById(R.id.laserMap);
        mMapView.setRecycle(true);
        mMapView.setShowFirbod(false);
        mMapView.setEditView(true);
        mMapView.setHomeCustomPattern(true);
        mAdapter = new LaserResetRoomNameAdapter(this);
        mAdapter.setOnItemClickListener((parent, holder, position) -> {
            // The row position indexes getAutoAreaValue, the same list showRooms builds the rows
            // from.
            RoomBean.DataBean.AutoAreaValueBean room = mPresenter.getAutoAreaValue().get(position);
            mPresenter.showModelSelectedDialog(room.getId() + "", room);
        });
        RecyclerView rvRoom = findViewById(R.id.rv_room);
        rvRoom.setLayoutManager(new LinearLayoutManager(this));
        rvRoom.setAdapter(mAdapter);
        mTitleBar.setLeftOnClickListener(v -> onBackPressed());
        mTitleBar.setRightOnClickListener(v -> {
            // With no room chosen, the presenter's dialog is shown instead of sending an empty
            // pattern.
            if (roomFanMap.isEmpty()) {
                mPresenter.noSetCustomPatternDialog();
            } else {
                onSaveCustomPatter(true);
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(v -> mPresenter.clearCustomPatternDialog());

        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        // Created after the listeners above, which read mPresenter only when tapped. loadMap must
        // come after the binding, as its callbacks use the presenter.
        mPresenter = new LaserCustomPatternPresenter();
        mPresenter.setDevId(devId);
        mPresenter.setDevice(mDevice);
        mPresenter.bindingView(this, this);
        loadMap();
    }

    /** The map: cloud config, then the current map file; then the room list is asked for. */
    private void loadMap() {
        CommonUtils.loadCurrentMap(this, devId, new ITuyaByteDataListener() {
            @Override
            public void onSweeperByteData(byte[] bytes) {
                // The bytes are parsed as JSON into the map bean, which the presenter keeps and
                // the map view draws.
                LaserMapBean mapBean = JSON.parseObject(new String(bytes), LaserMapBean.class);
                mPresenter.setLaserMapBean(mapBean);
                mMapView.setMapData(mapBean);
                mPresenter.sendRoomDataDp();
            }

            @Override
            public void onFailure(int code, String error) {
                // Without a map the room list is still requested, so the rows can still appear.
                mPresenter.sendRoomDataDp();
            }
        });
    }

    @Override
    public void onRoomData() {
        mMapView.setRoomData(mPresenter.getRoomBean());
        for (RoomBean.DataBean.AutoAreaValueBean room : mPresenter.getAutoAreaValue()) {
            String key = room.getId() + "";
            // Seeds only rooms the robot has saved and that have no local choice yet, so a later
            // room list keeps the user's edits.
            if (mPresenter.getRoomSaveIdMap().containsKey(key) && !roomFanMap.containsKey(key)) {
                // The label is looked up from "fanLevel/waterPump", the same form the dialog
                // reports in modelName; element 0 is the shown text.
                String[] model = SSeriesModelSelectionDialog.getAppoinModel(this, room.getFanLevel() + "/" + room.getWaterPump());
                roomFanMap.put(key, room.getFanLevel());
                waterPumpMap.put(key, room.getWaterPump() + "");
                // A room without a reported mode counts as normal.
                activeMap.put(key, room.getActive() == null ? "normal" : room.getActive());
                modelNameMap.put(key, model[0]);
            }
        }
        showRooms();
    }

    private void showRooms() {
        List<String> rows = new ArrayList<>();
        for (RoomBean.DataBean.AutoAreaValueBean room : mPresenter.getAutoAreaValue()) {
            String key = room.getId() + "";
            String model = modelNameMap.get(key);
            // Each row is the room's name plus, when a choice exists, two spaces and its label.
            rows.add(mPresenter.getRoomIdMap().get(key) + (model == null ? "" : "  " + model));
        }
        mAdapter.setNewData(rows);
        // Clear is offered only while at least one room has a choice.
        findViewById(R.id.tv_clear).setVisibility(roomFanMap.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onModelSelected(String areaId, String modelId, String modelName, String mode) {
        // modelId is the text shown ("Max/High"), modelName the values ("max/3").
        String[] values = modelName.split("/");
        // Choosing again for a room overwrites all four of its entries; modelName must contain a
        // slash for values[1] to exist.
        roomFanMap.put(areaId, values[0]);
        waterPumpMap.put(areaId, values[1]);
        activeMap.put(areaId, mode);
        modelNameMap.put(areaId, modelId);
        isChanged = true;
        showRooms();
    }

    /** Sends the rooms' choices; the presenter closes the screen once the robot took them. */
    @Override
    public void onSaveCustomPatter(boolean isFinish) {
        mPresenter.sendSaveCustomPatterDp(roomFanMap, waterPumpMap, activeMap);
        // Cleared right after sending, so back no longer prompts, even before the robot confirms.
        isChanged = false;
    }

    @Override
    public void onClearCustomPattern() {
        // All four maps are emptied before saving, so the robot receives no rooms and isChanged
        // ends false.
        roomFanMap.clear();
        waterPumpMap.clear();
        activeMap.clear();
        modelNameMap.clear();
        onSaveCustomPatter(true);
    }

    @Override
    public void onBackPressed() {
        if (isChanged) {
            // Unsaved choices send back through the presenter's save dialog instead of leaving
            // directly.
            mPresenter.saveCustomPatternDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Here super runs first; the presenter is then unbound and the device instance released.
        super.onDestroy();
        mPresenter.unbundlingView();
        mDevice.onDestroy();
    }
}
