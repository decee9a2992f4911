/*
 * Shows the sweeper map with room selection turned on and returns the chosen room ids and names to
 * the caller. Once the cloud config succeeds, it fetches the current path, downloads the stored
 * map bytes, parses them as JSON into a LaserMapBean and draws it on the MapView. It then opens
 * the live byte channel for type 0 frames. Every map update calls getRoomData, which pushes a
 * 21004 request, and RawBean events from EventBus are decoded by parseRoomData into the room name
 * maps. The title bar's right button copies the MapView selection into the result and finishes.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.Cmd21004;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.bean.RoomMessageBean;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.widget.MapView;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaserAppointRoomEditActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.laserMap)
    MapView mMapView;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.layout_map)
    RelativeLayout layoutMap;

    /**
     * Built on the thread that creates the activity; used only to delay dismissing the waiting
     * dialog after live frames.
     */
    Handler mHandler=new Handler();
    private Gson gson = new Gson();
    String devId;
    /**
     * Both maps are keyed by the room id as a string; roomIdMap holds the tag and nameMap holds
     * the name, and only rooms with a non-empty name get entries.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();
    private HashMap<String, String> nameMap = new HashMap<>();
    /**
     * Parallel lists rebuilt by getChooseRoom, so index i of segmentTagIds and names describes the
     * same room.
     */
    private ArrayList<String> segmentTagIds = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    private RoomBean roomBean;
    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    private ITuyaDevice mDevice;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_appoint_room_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initData starts any request, so replies to the room commands can reach
        // getRawBean; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        devId = getIntent().getStringExtra("devId");
        initData();
        mMapView.setIsCheckedRoom(true);
        mMapView.setEditView(true);

        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before finish so that setResult has already stored the intent when the
                // activity closes.
                getChooseRoom();
                finish();
            }
        });
    }

    String myBucket;
    LaserMapBean mapBean;

    private void initData() {
        mMapView.setShowFirbod(false);
        // mDevice must exist before getRoomData runs; that happens only inside the asynchronous
        // callbacks below.
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        TuyaHomeSdk.getSweeperInstance().initCloudConfig(devId, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String myBucket) {
                LaserAppointRoomEditActivity.this.myBucket = myBucket;
                //请求老数据
                TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new ITuyaResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean result) {
                        // The downloaded bytes are turned into a String with the platform default
                        // charset before being parsed as JSON.
                        TuyaHomeSdk.getSweeperInstance().getSweeperByteData(myBucket, result.getMapPath(), new ITuyaByteDataListener() {
                            @Override
                            public void onSweeperByteData(byte[] bytes) {
                                try {
                                    mapBean = JSON.parseObject(new String(bytes), LaserMapBean.class);
                                    mMapView.setMapData(mapBean);
                                    HashMap<String, String> roomData = new HashMap<String, String>();
                                    // Room data is requested after the stored map is drawn, so the
                                    // room overlay applies to a loaded map.
                                    getRoomData();
                                    LogUtil.e("RoomTotalBean", "历史数据");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                showOneToast(s);
                            }
                        });

                        //请求实时数据
                        TuyaHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(new ITuyaSweeperByteDataListener() {
                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            public void onSweeperByteData(SweeperByteData sweeperByteData) {
                                try {
                                    // Only type 0 frames are handled here; every other frame type
                                    // is ignored, and so is every frame once this screen is
                                    // destroyed, as the shared channel stays open for the screen
                                    // below.
                                    if (sweeperByteData.getType() == 0 && !isDestroyed()) {//实时
                                        mapBean = JSON.parseObject(new String(sweeperByteData.getData()), LaserMapBean.class);
                                        if (mapBean != null) {//实时信息
                                            if (mMapView != null) {
                                                mMapView.setMapData(mapBean);
                                            }
                                        }
                                        // Asks the device for the room list again on every live
                                        // frame.
                                        getRoomData();
                                        //实时数据
                                        mHandler.postDelayed(() -> {
                                             dismissWaitingDialog();
                                        },2000);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                Log.i("Jim11", "实时数据失败--" + s);
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String error) {
                        showOneToast(error);
                    }
                });

            }

            // A config error is ignored, so no map or room data is ever requested.
            @Override
            public void onConfigError(String s, String s1) {

            }
        });
    }

    /**
     * Delivered on the main thread, so MapView updates and toasts in parseRoomData happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean rawBean) {
        parseRoomData(rawBean.getData());
    }

    private void parseRoomData(String data) {
        // The payload is a hex string decoded to text; text without "autoAreaValue" is treated as
        // a status reply, anything else as a room list.
        String message = HexTools.hexStringToString(data);
        if (!message.contains("autoAreaValue")) {
            setRoomMessage(gson.fromJson(message, RoomMessageBean.class));
            dismissWaitingDialog();
        } else {
            roomBean = gson.fromJson(message, RoomBean.class);
            // Only infoType 21004 is accepted as a room list; any other room-shaped reply sends a
            // new request, and this repeats until a 21004 reply arrives.
            if (roomBean.getInfoType() == 21004) {
                mMapView.setRoomData(roomBean);
                //房间ID对应的房间名
                autoAreaValue = roomBean.getData().getAutoAreaValue();
                // The maps are never cleared, so ids from earlier replies stay and a repeated id
                // is overwritten; e.g. id 3 named "Kitchen" stores nameMap "3" -> "Kitchen".
                for (int i = 0; i < autoAreaValue.size(); i++) {
                    String tag = autoAreaValue.get(i).getId() + "";
                    if (!TextUtils.isEmpty(autoAreaValue.get(i).getName())) {
                        roomIdMap.put(tag, autoAreaValue.get(i).getTag());
                        nameMap.put(tag, autoAreaValue.get(i).getName());
                    }
                }
            } else {
                //再次获取房间数据
                getRoomData();
            }
        }
    }

    /**
     * Reports results of room operations: infoType 21030 for merge/split, 21003 for rename; other
     * types show nothing.
     */
    private void setRoomMessage(RoomMessageBean roomMessageBean) {
        int code = roomMessageBean.getData().getCode();
        int infoType = roomMessageBean.getInfoType();
        if (infoType == 21030) {//房间合并、拆分
            // Code 0 toasts by operation; -1 and -3 each have their own message; -2 and -4 to -7
            // share one; any other code shows no toast.
            switch (code) {
                case 0:
                    switch (roomMessageBean.getData().getOperate()) {
                        case "merge"://合并
                            showOneToast(getString(R.string.laser_room_merge_success));
                            break;
                        case "split"://拆分
                            showOneToast(getString(R.string.laser_room_split_success));
                            break;
                    }
                    break;
                case -1:
                    showOneToast(getString(R.string.laser_room_edit_error1));
                    break;
                case -2:
                case -4:
                case -5:
                case -6:
                case -7:
                    showOneToast(getString(R.string.laser_room_edit_error2));
                    break;
                case -3:
                    showOneToast(getString(R.string.laser_area_merge_tips));
                    break;
                default:
                    roomMessageBean.getMessage();
            }
        } else if (infoType == 21003) {//房间重命名
            // Only a message exactly equal to "ok" counts as a successful rename.
            if (roomMessageBean.getMessage().equals("ok")) {
                showOneToast(getString(R.string.laser_room_reName_success));
            } else {
                showOneToast(getString(R.string.laser_room_reName_failed));
            }
        }
    }


    /**
     * 获取选择的房间信息
     */
    private void getChooseRoom() {
        // Cleared first so repeated calls don't accumulate earlier selections.
        segmentTagIds.clear();
        names.clear();
        // When the map reports no checked rooms, both lists stay empty but RESULT_OK is still
        // returned.
        if (mMapView.getCheckedRoomData().size() > 0) {
            List<Integer> selectList = mMapView.getSelectList();
            for (Integer type : selectList) {
                segmentTagIds.add(type + "");
                // An id missing from nameMap adds null, keeping the lists aligned; e.g. selection
                // [2, 5] with nameMap {"2": "Bedroom"} gives ids ["2", "5"] and names ["Bedroom",
                // null].
                names.add(nameMap.get(type + ""));
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("segmentTagIds", segmentTagIds);
        Log.e("segmentTagIds",  JSONObject.toJSONString(segmentTagIds));
        bundle.putStringArrayList("names", names);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, no further RawBean events reach this screen; the map view's
        // room-check mode is then switched off.
        EventBus.getDefault().unregister(this);
        if (mMapView != null) {
            mMapView.setIsCheckedRoom(false);
        }
    }

    //获取房间数据
    public void getRoomData() {
        HashMap<String, Object> cmdMap = new HashMap<>();
        // A fresh Cmd21004 is serialized to JSON, hex-encoded and sent under data point key "127".
        cmdMap.put("127", HexTools.str2HexStr(JSONObject.toJSONString(new Cmd21004())));
        CommandUtils.pushCommand(LaserAppointRoomEditActivity.this, mDevice, cmdMap);
    }
}
