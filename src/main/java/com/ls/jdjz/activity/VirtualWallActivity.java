/*
 * Edits the robot's no-go zones and virtual walls on its laser map. loadMap fetches the map bytes,
 * hands them to MapView, then asks for the room list (infoType 21004) over dp "127". Replies come
 * back on the EventBus as RawBean, and getRawBean tells room data apart from the save answer
 * (21003) by the "autoAreaValue" key. save packs MapView's zone positions with the map id and
 * waits for that answer before closing, so the activity stays registered on the EventBus from
 * onCreate to onDestroy.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.view.View;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.Cmd21003;
import com.ls.jdjz.bean.Cmd21004;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.bean.RoomMessageBean;
import com.ls.jdjz.utils.AreaBottomDialog;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.CommonUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.widget.MapView;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 虚拟墙/禁区设置: the map with the robot's virtual walls and no-go zones (from its room list, dp
 * 127 21004), which can be added, moved, turned, resized and deleted while the robot is not at
 * work; save sends them as the map's zones (dp 127 21003) and closes on the robot's "ok".
 */
public class VirtualWallActivity extends BaseActivity {
    /** No-go views and virtual walls on one map. */
    private static final int FORBID_MAX = 10;
    private TitleBar mTitleBar;
    private MapView mMapView;
    private String devId;
    private ITuyaDevice mDevice;
    /**
     * One Gson instance is reused for every reply parsed in getRawBean.
     */
    private final Gson gson = new Gson();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_virtual_wall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any command is sent, so no RawBean reply is posted while there
        // is no subscriber.
        EventBus.getDefault().register(this);
        devId = getIntent().getStringExtra("devId");
        mTitleBar = findViewById(R.id.titlebar);
        mMapView = findViewById(R.id.laserMap);
        mMapView.setRecycle(true);
        mMapView.setEditView(true);
        mMapView.setShowFirbod(true);
        mMapView.setWorkState(getIntent().getStringExtra("workState"));
        mMapView.setEditForbid(true);
        mTitleBar.leftExit(this);
        mTitleBar.setRightOnClickListener(v -> save());
        // One listener serves all four add buttons. Each button's tag, which must be a String,
        // tells MapView which kind of wall or zone to add.
        View.OnClickListener add = v -> {
            // Nothing can be placed before the map has arrived.
            if (mMapView.getMapData() == null) {
                return;
            }
            // Walls and zones count together against the cap: with 10 already on the map, the 11th
            // tap only shows the toast.
            if (mMapView.getForbidViewPosition().size() >= FORBID_MAX) {
                showOneToast(getString(R.string.laser_forbid_count_max));
            } else {
                mMapView.addForbidView((String) v.getTag());
            }
        };
        for (int id : new int[]{R.id.tv_add_wall, R.id.tv_add_sweep_box, R.id.tv_add_mop_box, R.id.tv_add_sweep_mop_box}) {
            findViewById(id).setOnClickListener(add);
        }
        // The area help dialog appears only on the first visit. The flag is saved as false before
        // the dialog shows, so it stays hidden later even if it is closed at once.
        if (PrefUtil.getDefault().getBoolean("isFirstBan", true)) {
            PrefUtil.getDefault().saveBoolean("isFirstBan", false);
            new AreaBottomDialog(this, false, () -> {
            }).show();
        }
        // The device is built before loadMap because the map callback pushes the 21004 query
        // through mDevice.
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        loadMap();
    }

    /** The map: cloud config, then the current map file; then the room list with the zones. */
    private void loadMap() {
        CommonUtils.loadCurrentMap(this, devId, new ITuyaByteDataListener() {
            @Override
            public void onSweeperByteData(byte[] bytes) {
                // The bytes are read as JSON text in the platform's default charset.
                mMapView.setMapData(JSON.parseObject(new String(bytes), LaserMapBean.class));
                HashMap<String, Object> map = new HashMap<>();
                // The JSON of a new Cmd21004 is hex encoded and sent on dp "127"; it is the
                // request that the room reply in getRawBean answers.
                map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(new Cmd21004())));
                CommandUtils.pushCommand(VirtualWallActivity.this, mDevice, map);
            }

            @Override
            public void onFailure(int code, String error) {
                showOneToast(getString(R.string.laser_map_tips));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean rawBean) {
        String data = HexTools.hexStringToString(rawBean.getData());
        // A reply carrying "autoAreaValue" is read as room data and anything else as a status
        // message. Of these, only infoType 21004 and 21003 are acted on, so answers to other
        // commands on the same dp are ignored.
        if (data.contains("autoAreaValue")) {
            RoomBean roomBean = gson.fromJson(data, RoomBean.class);
            if (roomBean.getInfoType() == 21004) {
                mMapView.setRoomData(roomBean);
            }
        } else {
            RoomMessageBean message = gson.fromJson(data, RoomMessageBean.class);
            if (message.getInfoType() == 21003) {
                dismissWaitingDialog();
                // Only the exact message "ok" counts as saved and closes the screen; anything else
                // leaves the edits on screen for another try.
                if ("ok".equals(message.getMessage())) {
                    showOneToast(getString(R.string.laser_save_success));
                    finish();
                } else {
                    showOneToast(getString(R.string.save_error));
                }
            }
        }
    }

    private void save() {
        // With no map there is nothing to save, so the title-bar action just closes the screen.
        if (mMapView.getMapData() == null) {
            finish();
            return;
        }
        showWaitingDialog("", true);
        // The command carries the map id and a new list built from MapView's current zone
        // positions.
        Cmd21003 cmd21003 = new Cmd21003(mMapView.getMapId(), new ArrayList<>(mMapView.getForbidViewPosition()));
        HashMap<String, Object> map = new HashMap<>();
        map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(cmd21003)));
        CommandUtils.pushCommand(this, mDevice, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The SDK device is released after the EventBus registration ends.
        mDevice.onDestroy();
    }
}
