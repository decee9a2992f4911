/*
 * Lets the user split, merge and rename the rooms of a laser sweeper's map. On create it loads the
 * device's cloud config, downloads the current map file, draws it in the map view and hands it to
 * the appointment presenter, then keeps redrawing from the live byte channel; each map load also
 * sends a room-data request. Device replies come back through EventBus as hex strings and become
 * either the room list, which feeds the map view and roomIdMap, or a result message shown as a
 * toast. Merge and split first ask the presenter for device appointments, and the view callbacks
 * onDpUpdate and onEditArea then send the command; every command goes out hex-encoded under key
 * "127".
 */
package com.ls.jdjz.activity;

import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.Cmd21004;
import com.ls.jdjz.bean.Cmd21030;
import com.ls.jdjz.bean.CmdMerge;
import com.ls.jdjz.bean.CmdSplit;
import com.ls.jdjz.bean.CoordinateBean;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.bean.RoomMessageBean;
import com.ls.jdjz.presenter.ILaserAppointmentView;
import com.ls.jdjz.presenter.LaserAppointmentPresenter;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.widget.ChangeRoomNameDialog;
import com.ls.jdjz.widget.LaserResetRoomNameDialog;
import com.ls.jdjz.widget.MapView;
import com.ls.jdjz.widget.RegularTextView;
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

/**
 * 激光扫地机房间编辑
 */
public class LaserRoomEditActivity extends BaseActivity implements LaserResetRoomNameDialog.FragmentInteraction, ILaserAppointmentView {

    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.laserMap)
    MapView mMapView;
    @BindView(R.id.img_segment)
    ImageView imgSegment;
    @BindView(R.id.lay_area_segment)
    RelativeLayout layAreaSegment;
    @BindView(R.id.img_merge)
    ImageView imgMerge;
    @BindView(R.id.lay_area_merge)
    RelativeLayout layAreaMerge;
    @BindView(R.id.img_reset_name)
    ImageView imgResetName;
    @BindView(R.id.lay_area_reset_name)
    RelativeLayout layAreaResetName;
    @BindView(R.id.layout_map)
    RelativeLayout layoutMap;
    @BindView(R.id.layout_bottom)
    LinearLayout mBottomLayout;
    @BindView(R.id.split_submit)
    LinearLayout mLayoutSplit;

    @BindView(R.id.tv_area_edit_tips)
    RegularTextView tvAreaEditTips;

    /**
     * Main-thread handler used only for the delayed dismissal of the waiting dialog after a live
     * map frame; onDestroy empties its queue.
     */
    Handler mHandler = new Handler();
    private Gson gson = new Gson();
    /**
     * Latest room list, parsed from a reply with infoType 21004. It stays null until such a reply
     * arrives, and confirming a split, merging and renaming all depend on it.
     */
    private RoomBean roomBean;
    private List<CoordinateBean> subAreaList = new ArrayList<>();
    /**
     * Maps a room id, as a string, to its display name. It is filled from each 21004 reply and
     * read when the rename dialog opens.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();
    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    String devId;
    private ITuyaDevice mDevice;
    /**
     * Storage bucket returned by the cloud config; the map file download needs it.
     */
    String myBucket;
    /**
     * Last map parsed from either the file download or the live channel. Split cancel redraws it.
     */
    LaserMapBean mapBean;
    private ChangeRoomNameDialog modifyDialog;

    LaserAppointmentPresenter mAppttPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request goes out and unregistered in onDestroy, so getRawBean
        // receives replies only while this screen exists.
        EventBus.getDefault().register(this);
        mAppttPresenter = new LaserAppointmentPresenter();
        mAppttPresenter.bindingView(this, this);
        mTitleBar.leftExit(this);
        // devId must come in the intent; initData uses it for the device instance and for every
        // sweeper call.
        devId = getIntent().getStringExtra("devId");
        initData();
        mMapView.setIsCheckedRoom(true);
        mMapView.setEditView(true);
    }

    /**
     * Chains three asynchronous calls: the cloud config yields the bucket, the current path yields
     * the map file path, and the byte download yields the map JSON. A config error is ignored,
     * while path and download errors only show a toast.
     */
    private void initData() {
        //不显示隔绝墙
        mMapView.setShowFirbod(false);
        mMapView.setRecycle(true);
        //获取设备
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        TuyaHomeSdk.getSweeperInstance().initCloudConfig(devId, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String myBucket) {
                LaserRoomEditActivity.this.myBucket = myBucket;
                TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new ITuyaResultCallback<SweeperPathBean>() {

                    @Override
                    public void onSuccess(SweeperPathBean sweeperMapPath) {
                        // The live channel below is opened right after this download starts, not
                        // after it finishes, so the file and live frames may arrive in either
                        // order and each overwrites mapBean.
                        TuyaHomeSdk.getSweeperInstance().getSweeperByteData(LaserRoomEditActivity.this.myBucket,
                                sweeperMapPath.getMapPath(), new ITuyaByteDataListener() {
                                    @Override
                                    public void onSweeperByteData(byte[] sweeperByteData) {
                                        try {
                                            LogUtil.e("JSONDATA", new String(sweeperByteData));

                                            // Bytes become text in the platform default charset
                                            // before parsing. The map is drawn and given to the
                                            // presenter before room data is requested; any parse
                                            // or view error is caught and only printed.
                                            mapBean = JSON.parseObject(new String(sweeperByteData), LaserMapBean.class);
                                            mMapView.setMapData(mapBean);
                                            mAppttPresenter.setMapBean(mapBean);
                                            HashMap<String, Object> a = new HashMap<>();
                                            getRoomData();
                                            LogUtil.e("RoomTotalBean", "历史数据");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String s) {
                                        showOneToast(s);
                                    }
                                });
                        // 实时监听地图数据
                        TuyaHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(new ITuyaSweeperByteDataListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onSweeperByteData(SweeperByteData sweeperByteData) {
                                try {
                                    // Only frames of type 0 are treated as map JSON; frames of any
                                    // other type are ignored, and so is every frame once this
                                    // screen is destroyed, as the shared channel stays open for
                                    // the screen below.
                                    if (sweeperByteData.getType() == 0 && !isDestroyed()) {
                                        LogUtil.e("JSONDATA", new String(sweeperByteData.getData()));
                                        mapBean = JSON.parseObject(new String(sweeperByteData.getData()), LaserMapBean.class);

                                        // Each live frame redraws only when both the parsed map
                                        // and the view exist, but it requests room data either
                                        // way.
                                        if (mapBean != null && mMapView != null)
                                            mMapView.setMapData(mapBean);
                                        getRoomData();

                                        // Closes the waiting dialog 2000 ms after each frame. That
                                        // also closes a dialog opened by merge, split or rename,
                                        // and onDestroy cancels it if it is still pending.
                                        mHandler.postDelayed(() -> dismissWaitingDialog(),2000);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int code, String s) {
                                Log.i("Jim11", "实时数据失败--" + s);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        showOneToast(errorMsg);
                    }
                });
            }

            // Config errors are ignored, so no map loads and no message is shown.
            @Override
            public void onConfigError(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 获取原始数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean bean) {
        // Runs on the main thread for each RawBean posted on the bus; its data is the reply JSON
        // as a hex string.
        String jsonData = bean.getData();
        parseRoomData(jsonData);
    }

    private void parseRoomData(String jsonData) {
        // After hex decoding, any reply lacking the substring autoAreaValue is treated as a result
        // message: setRoomMessage shows it, and the waiting dialog closes.
        String s = HexTools.hexStringToString(jsonData);
        LogUtil.e("autoAreaValueBean", s);

        if (!s.contains("autoAreaValue")) {
            setRoomMessage(gson.fromJson(s, RoomMessageBean.class));
            Log.e("iiiiiiiiiii", s);
            dismissWaitingDialog();
            return;
        }

        roomBean = gson.fromJson(s, RoomBean.class);

        // Only infoType 21004 replaces the map view's rooms and fills roomIdMap. For example, id 7
        // with an empty name is stored as the laser_room text followed by 7; ids seen again have
        // their names overwritten.
        if (roomBean.getInfoType() == 21004) {

            mMapView.setRoomData(roomBean);
            autoAreaValue = roomBean.getData().getAutoAreaValue();
            for (int i = 0; i < autoAreaValue.size(); i++) {
                String id = autoAreaValue.get(i).getId() + "";
                if (!TextUtils.isEmpty(autoAreaValue.get(i).getName())) {
                    roomIdMap.put(id, autoAreaValue.get(i).getName());
                } else {
                    roomIdMap.put(id, getResources().getString(R.string.laser_room) + id);
                }
            }
        } else {
            // Any other reply that still carries autoAreaValue sends a fresh 21004 request, so the
            // list is read again.
            getRoomData();

        }


    }

    /**
     * Turns a result message into a toast: infoType 21030 reports a merge or split, 21003 reports
     * a rename, and any other type shows nothing.
     */
    private void setRoomMessage(RoomMessageBean roomBean) {

        int code = roomBean.getData().getCode();

        if (roomBean.getInfoType() == 21030) {

            // A nonzero code is an error. -1 shows error1, -2 and -4 through -7 share error2, and
            // -3 shows the merge tip; any other code shows nothing.
            if (code != 0) {
                switch (code) {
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

                }
            } else {

                // On success the operate field picks the text; only merge and split have one.
                switch (roomBean.getData().getOperate()) {
                    case "merge":
                        showOneToast(getString(R.string.laser_room_merge_success));
                        break;
                    case "split":
                        showOneToast(getString(R.string.laser_room_split_success));
                        break;
                }
            }
        } else if (roomBean.getInfoType() == 21003) {
            // A rename counts as successful only when the message is exactly ok.
            if (roomBean.getMessage().equals("ok")) {
                showOneToast(getString(R.string.laser_room_reName_success));
            } else {
                showOneToast(getString(R.string.laser_room_reName_failed));
            }
        }

    }

    @OnClick({R.id.lay_area_segment, R.id.lay_area_merge, R.id.lay_area_reset_name, R.id.layout_split_cancel, R.id.layout_split_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_area_segment:
                //分割
                if (mMapView.getCheckedRoomData().size() != 1) {
                    showOneToast(getResources().getString(R.string.laser_area_segment_tips));
                    return;
                }
                mLayoutSplit.setVisibility(View.VISIBLE);
                mBottomLayout.setVisibility(View.GONE);
                mMapView.setSplitFlag(true);
                break;
            case R.id.layout_split_cancel:
                mLayoutSplit.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);


                // Cancel clears the selection and redraws the saved map to drop the drawn line,
                // then leaves split mode.
                mMapView.clearSelectList();
                if (mapBean != null && mMapView != null) {
                    mMapView.setMapData(mapBean);
                }
                mMapView.setSplitFlag(false);
                break;
            case R.id.layout_split_ok:
                // Confirming a split needs the room list; the waiting dialog stays up while the
                // presenter checks appointments with type 1.
                if (roomBean == null) {
                    return;
                }

                showDialog();
                //检查是否存在约洁
                mAppttPresenter.getDeviceAppointment(mDevice, 1);
                break;
            case R.id.lay_area_reset_name:
                //重命名
                if (mMapView.getCheckedRoomData().size() == 0) {
                    showOneToast(getString(R.string.laser_reset_room_name_tips1));
                } else if (mMapView.getCheckedRoomData().size() == 1) {
                    LaserResetRoomNameDialog laserResetRoomNameDialog = new LaserResetRoomNameDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", roomIdMap.get("" + mMapView.getCheckedRoomData().get(0)));
                    laserResetRoomNameDialog.setArguments(bundle);
                    FragmentTransaction ftt = getSupportFragmentManager().beginTransaction();
                    ftt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    laserResetRoomNameDialog.show(ftt, "df");
                }else {
                    showOneToast(getString(R.string.laser_reset_room_name_tips1));
                }
                break;
            case R.id.lay_area_merge:
                //合并

                if (roomBean == null) {
                    return;
                }

                // Merge needs the room list and exactly two checked rooms before the appointment
                // check with type 0.
                if (mMapView.getCheckedRoomData().size() != 2) {
                    showOneToast(getResources().getString(R.string.laser_area_merge_tips));
                    return;
                }

                showDialog();
                //检查是否存在约洁
                mAppttPresenter.getDeviceAppointment(mDevice, 0);


                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Emptying the handler drops a pending delayed dismissal. The map view then leaves
        // room-check mode, and the presenter is detached and released.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);

        if (mMapView != null) {
            mMapView.setIsCheckedRoom(false);
        }

        mAppttPresenter.unbundlingView();
        mAppttPresenter = null;
    }

    @Override
    public void chooseRoomName(int mode, String newName, String oldName) {
        if (mode == 4) {
            modifyDialog = new ChangeRoomNameDialog(this, R.string.laser_area_reset_name,oldName, new ChangeRoomNameDialog.OnSelectListener() {
                @Override
                public void confirm(String value) {
                    if (!TextUtils.isEmpty(value)) {
                        setRoomName(value);
                        modifyDialog.dismiss();
                    } else {
                        ToastUtils.show(getResources().getString(R.string.The_name_can_t_be_empty));
                    }
                }
            });
            modifyDialog.show();
        } else {
            setRoomName(newName);
        }
    }

    /**
     * 获取房间数据
     */
    public void getRoomData() {
        // Requests the room list by sending a Cmd21004 as hex-encoded JSON under key 127.
        HashMap<String, Object> a = new HashMap<>();
        a.put("127", HexTools.str2HexStr(JSONObject.toJSONString(new Cmd21004())));
        CommandUtils.pushCommand(this, mDevice, a);
    }

    /**
     * 重命名房间
     */
    public void setRoomName(String name) {
        // Builds a 21003 message holding the whole room list with the checked room renamed. The
        // name is set on roomBean's own entries, so the cached list changes before the device
        // answers; roomBean must already hold a 21004 reply.
        List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue1 = new ArrayList<>();
        RoomBean r = new RoomBean();
        List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue = roomBean.getData().getAutoAreaValue();
        for (int i = 0; i < autoAreaValue.size(); i++) {
            // Rooms are matched by id against the single checked room. The other entries are
            // copied unchanged and keep their order.
            if (autoAreaValue.get(i).getId() == mMapView.getCheckRoomData()) {
                autoAreaValue.get(i).setName(name);
            }
            autoAreaValue1.add(autoAreaValue.get(i));
        }

        // The data block gets user id 0, a fixed serial, and the map id and value copied from the
        // cached list.
        RoomBean.DataBean d = new RoomBean.DataBean();
        d.setAutoAreaValue(autoAreaValue1);
        d.setUserId("0");
        d.setSn("bf27edc25813183c7cmjty");
        d.setMapId(roomBean.getData().getMapId());
        d.setValue(roomBean.getData().getValue());

        r.setData(d);
        r.setMessage("ok");

        RoomBean.DInfoBean dInfo = new RoomBean.DInfoBean();
        // Current time in milliseconds, as a string.
        dInfo.setTs(System.currentTimeMillis() + "");
        dInfo.setUserId("0");
        r.setDInfo(dInfo);
        r.setInfoType(21003);

        String s = gson.toJson(r, RoomBean.class);
        Log.e("vvvvvvvvvvvvv", s);
        HashMap<String, Object> a = new HashMap<>();
        // Uses the same transport as the other commands: JSON, then hex, under key 127, with no
        // result listener.
        a.put("127", HexTools.str2HexStr(s));
        CommandUtils.pushCommand(this, mDevice, a);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_room_edit;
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
    public void onDpUpdate() {
        // If the presenter's check of roomBean against the map view's selection is true, the
        // presenter is asked to offer clearing the appointment; otherwise the edit goes ahead at
        // once.
        if (mAppttPresenter.isContainsAppointment(roomBean, mMapView)) {
            mAppttPresenter.showClearAppointment();
        } else {
            onEditArea();
        }
    }

    @Override
    public void onEditArea() {
        // Operation type 0 merges and any other type splits. The merge button passes 0 to
        // getDeviceAppointment and split confirm passes 1.
        if (mAppttPresenter.getOperationType() == 0) {
            mergeArea();
        } else {
            segmentArea();
        }
        // The presenter's operation is reset after either edit has been sent.
        mAppttPresenter.resetOperation();
    }

    @Override
    public void onShowPrompt() {
        // The area-updated toast shows once for each time the prompt flag is set, because the flag
        // is cleared right after.
        if (mAppttPresenter.isPrompt()) {
            showOneToast(getResources().getString(R.string.laser_area_update));
            mAppttPresenter.setPrompt(false);
        }
    }

    /**
     * Sends a split of the checked room along the two points from the map view, truncated to ints;
     * for example (12.7, 40.2) becomes 12 and 40. Nothing is sent when the map view gives no
     * points.
     */
    private void segmentArea() {
        showDialog();

        CmdSplit cmd = new CmdSplit();
        cmd.autoAreaId = mMapView.getAutoAreaId();
        cmd.mapId = mMapView.getMapId();

        PointF[] splitPoints = mMapView.getSplitPoints();
        if (splitPoints != null) {
            ArrayList<Integer> areaPOS1 = new ArrayList<>();
            areaPOS1.add((int) splitPoints[0].x);
            areaPOS1.add((int) splitPoints[0].y);

            ArrayList<Integer> areaPOS2 = new ArrayList<>();
            areaPOS2.add((int) splitPoints[1].x);
            areaPOS2.add((int) splitPoints[1].y);

            cmd.setArea(areaPOS1, areaPOS2, mMapView.getCheckRoomData());

            HashMap<String, Object> a = new HashMap<>();
            // Wrapped in Cmd21030 and sent hex-encoded. A failure only shows a toast, and success
            // closes the split bar, clears the selection and ends split mode.
            a.put("127", HexTools.str2HexStr(JSONObject.toJSONString(new Cmd21030(cmd))));
            CommandUtils.pushCommand(LaserRoomEditActivity.this, mDevice, a, new CommandListener() {
                @Override
                public void onFail(String s) {
                    showOneToast(s);
                }

                @Override
                public void onSuccess() {
                    mLayoutSplit.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mMapView.clearSelectList();
                    mMapView.setSplitFlag(false);
                }
            });
        }
    }

    private void mergeArea() {
        showDialog();

        CmdMerge cmd = new CmdMerge();
        cmd.autoAreaId = mMapView.getAutoAreaId();
        cmd.mapId = mMapView.getMapId();

        // Orders the first two selected ids ascending; for example 5 and 3 are sent as 3 and 5.
        // The selection list must hold at least two ids.
        List<Integer> list = mMapView.getSelectList();
        if (list.get(0) > list.get(1)) {
            cmd.setArea(list.get(1), list.get(0));
        } else {
            cmd.setArea(list.get(0), list.get(1));
        }

        HashMap<String, Object> a = new HashMap<>();
        a.put("127", HexTools.str2HexStr(JSONObject.toJSONString(new Cmd21030(cmd))));
        // The success callback is empty, so on success the screen only changes through later
        // replies.
        CommandUtils.pushCommand(LaserRoomEditActivity.this, mDevice, a, new CommandListener() {
            @Override
            public void onFail(String s) {
                showOneToast(s);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

}
