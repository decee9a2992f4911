/*
 * Drives a screen for creating or editing one cleaning schedule of a laser sweeper. On start it
 * asks the device for its full schedule list, and the reply arrives as a RawBean event that
 * parseData splits into active and inactive entries. It also opens the sweeper SDK's map channels
 * so the room picker can be offered. Dialogs and the room editor write back into the shared fields
 * time, timeString, period, suctionType, waterPump and segmentTagIds. saveData then rebuilds the
 * whole list with the new or edited entry and pushes it to the device. The next RawBean event
 * closes the screen with RESULT_OK.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ls.jdjz.Constant;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.AppointmentBean;
import com.ls.jdjz.bean.CoordinateBean;
import com.ls.jdjz.bean.GetDisturbBean;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.PathBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.bean.RoomBean;
import com.ls.jdjz.bean.WorkStatusBean;
import com.ls.jdjz.utils.ClickUtils;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.CommonUtils;
import com.ls.jdjz.utils.DataUtils;
import com.ls.jdjz.utils.DateUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.ParseUtils;
import com.ls.jdjz.widget.CommonDialog;
import com.ls.jdjz.widget.HintDialog;
import com.ls.jdjz.widget.LaserSuctionAppointDialog;
import com.ls.jdjz.widget.ModifyScheduleDialog;
import com.ls.jdjz.widget.RegularTextView;
import com.ls.jdjz.widget.RepeatDialog;
import com.ls.jdjz.widget.SSeriesModelSelectionDialog;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaSweeperByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaSweeperDataListener;
import com.tuya.smart.android.sweeper.bean.SweeperByteData;
import com.tuya.smart.android.sweeper.bean.SweeperDataBean;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaserAppointmentSettingActivity extends BaseActivity implements ModifyScheduleDialog.FragmentInteraction, LaserSuctionAppointDialog.FragmentInteraction, RepeatDialog.FragmentInteraction, SSeriesModelSelectionDialog.OnAppointmentModelSelected {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_clean_time)
    RegularTextView tvCleanTime;
    @BindView(R.id.tv_week)
    RegularTextView tvRepeatType;
    @BindView(R.id.tv_suction_setting)
    RegularTextView tvSuctionSetting;
    @BindView(R.id.tv_cleaning_scope)
    RegularTextView tvCleaningScope;

    @BindView(R.id.mStatusView)
    View mStatusView;

    @BindView(R.id.lay_clean_time)
    LinearLayout layCleanTime;
    @BindView(R.id.lay_leaning_scope)
    LinearLayout layLeaningScope;
    @BindView(R.id.lay_suction_setting)
    LinearLayout laySuctionSetting;
    @BindView(R.id.lay_week)
    LinearLayout layRepeat;

    /**
     * isFrom equal to "add" means a new schedule; saveData treats any other value as editing the
     * entry at position.
     */
    private String devId, isFrom;//isFrom判断跳转过来的类型是新增的还是编辑
    private ITuyaDevice mDevice;
    private LaserMapBean mapBean;
    private int mapId;
    private ArrayList<String> areaNameList;
    /**
     * Schedule being edited, passed in as the "value" extra; null when adding, in which case the
     * defaults below stay on screen.
     */
    private AppointmentBean.DataBean.ValueBean valueBean;
    private HintDialog hintDialog;
    /**
     * Work state string checked by goEditRoomActivity; set from the cached device data and then
     * kept current by WorkStatusBean events.
     */
    private String workState;
    /**
     * Index of the edited schedule within sortValue; only read on the edit path of saveData.
     */
    private int position;
    List<AppointmentBean.DataBean.ValueBean> valueBeanDeviceList = new ArrayList<>();//存放每次从设备获取到的预约列表里主动预约的数据集合

    List<AppointmentBean.DataBean.ValueBean> disturbValueBeanDeviceList = new ArrayList<>();//存放每次从设备获取到的预约列表里免打扰预约的数据集合

    List<AppointmentBean.DataBean.ValueBean> allValueBeanDeviceList = new ArrayList<>();//全部的预约集合

    private Gson gson = new Gson();
    private String startTime;
    /**
     * Seconds since midnight of the chosen time; 32400 is 9 × 3600, matching the "09:00" default
     * of timeString.
     */
    private long time = 32400;
    /**
     * Weekdays to repeat on; an empty list makes the schedule a one-off whose start time is stored
     * as epoch seconds rather than seconds of day.
     */
    private ArrayList<Integer> period = new ArrayList<>();
    private SSeriesModelSelectionDialog modeSelectionDialog;
    /**
     * Fan level sent as workNoisy; together with waterPump it forms the "level/pump" key, "auto/2"
     * by default, that SSeriesModelSelectionDialog maps to a label.
     */
    private String suctionType = "auto";
    private int waterPump = 2;
    private List<CoordinateBean> subAreaList;//这里是用来存放各个area的坐标数据集合
    /**
     * Set by saveData so that the next parsed device reply finishes the screen instead of only
     * dismissing the loading dialog.
     */
    private boolean isCheckOk = false;
    /**
     * Room tags chosen in LaserAppointRoomEditActivity, stored on the saved schedule; empty when
     * the whole house is cleaned.
     */
    private ArrayList<String> segmentTagIds = new ArrayList<>();
    private List<AppointmentBean.DataBean.ValueBean> sortValue; //从设备获取到的主动预约排序之后的集合，saveData()时使用

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_appointment_setting;
    }

    /**
     * "HH:mm" form of the chosen time, used to build today's epoch timestamp for one-off
     * schedules.
     */
    private String timeString = "09:00";

    /**
     * Requires the launching intent to carry extras; devId, isFrom and position come from them,
     * mapId from preferences with 0 as default.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must precede the device request so the RawBean reply and WorkStatusBean
        // updates are not missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        devId = bundle.getString("devId");
        isFrom = bundle.getString("isFrom");
        mapId = PrefUtil.getDefault().getInt("mapId", 0);
        position = bundle.getInt("position");
        mDevice = TuyaHomeSdk.newDeviceInstance(devId);
        valueBean = (AppointmentBean.DataBean.ValueBean) bundle.getSerializable("value");
        areaNameList = bundle.getStringArrayList("areaNameList");
        // Shows the label for the defaults before initViewDates may replace it with the edited
        // schedule's values.
        tvSuctionSetting.setText(SSeriesModelSelectionDialog.getAppoinModel(LaserAppointmentSettingActivity.this, suctionType + "/" + waterPump)[0]);
        // Sends the list request first; the loading dialog it opens is dismissed in parseData when
        // the reply arrives.
        getDeviceAppointment();//获取设备预约
        initViewDates();
        // The right title button saves directly, with ClickUtils.isFastClick guarding against a
        // double save.
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) saveData();
            }
        });

        // The left button asks whether to save: confirming runs saveData and cancelling leaves
        // without saving, the same flow as the back key.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog commonDialog = new CommonDialog(LaserAppointmentSettingActivity.this, getString(R.string.laser_virtual_wall_tips), new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        saveData();
                    }

                    @Override
                    public void onCancel() {
                        finishActivity();
                    }
                });
                commonDialog.setConfirmText(getString(R.string.save));
                commonDialog.show();
            }
        });
    }

    /*******************************************************************************************
     *
     * 函数功能：从上个页面跳转到该页面时 就加载传递过来的预约时间信息
     *
     * ******************************************************************************************/
    private void initViewDates() {
        // Reads the value under key "105" of the cached device DP map as the initial work state; a
        // missing device bean leaves workState null, which goEditRoomActivity treats as idle.
        try {
            if (Constant.deviceBean != null){
                workState = (String) Constant.deviceBean.getDps().get("105");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When editing, copies the schedule's fan level, pump, time, weekdays and room tags into
        // the fields that saveData later writes back.
        if (valueBean != null) {
            suctionType = valueBean.getWorkNoisy();
            waterPump = valueBean.getWaterPump();
            time = valueBean.getStartTime();
            period = valueBean.getPeriod();
            segmentTagIds = valueBean.getSegmentTagIds();
            tvSuctionSetting.setText(SSeriesModelSelectionDialog.getAppoinModel(LaserAppointmentSettingActivity.this, suctionType + "/" + waterPump)[0]);
            // A repeating schedule stores seconds since midnight, so it can be shown and converted
            // to "HH:mm" directly.
            if (period.size() > 0) {
                tvCleanTime.setText(ParseUtils.timeConversion(valueBean.getStartTime()));
                timeString = ParseUtils.timeToStr(valueBean.getStartTime());
            } else {
                // A one-off schedule stores epoch seconds; it is formatted in the phone's time
                // zone and turned back into seconds of day, e.g. "07:45" gives 7 × 3600 + 45 × 60
                // = 27900.
                long now = valueBean.getStartTime() * 1000;
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                timeString = sdf.format(new Date(now));
                String[] split = timeString.split(":");
                int allTime = Integer.valueOf(split[0]) * 3600 + Integer.valueOf(split[1]) * 60;
                tvCleanTime.setText(ParseUtils.timeConversion(allTime));
            }
            // Room names come from the previous screen; none means the schedule covers the whole
            // house.
            if (!DataUtils.isEmptyList(areaNameList)) {
                tvCleaningScope.setText(ParseUtils.strListToString(areaNameList));
            } else {
                tvCleaningScope.setText(getString(R.string.totaling));
            }
        } else {
            tvCleanTime.setText(ParseUtils.timeConversion(time));
        }
        // When adding, period is still the empty default, so "never" is shown.
        if (period.size() > 0) {
            tvRepeatType.setText(ParseUtils.timingPrompt(period, this));
        } else {
            tvRepeatType.setText(getString(R.string.laser_never));
        }
        // Sets up the SDK channel for the device; only after success is the current map path
        // fetched, which both the stored map download and the live channels below depend on.
        TuyaHomeSdk.getSweeperInstance().initCloudConfig(devId, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String s) {
                //通讯通道注册成功 开启接收数据和发送数据等操作
                TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new ITuyaResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean sweeperPathBean) {
                        //getSweeperCurrentPath 获取通道成功后，可以开始实时地图仓库
                        TuyaHomeSdk.getSweeperInstance().getSweeperByteData(s, sweeperPathBean.getMapPath(), new ITuyaByteDataListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onSweeperByteData(byte[] mapData) {
                                try {
                                    // The map payload is JSON text; parsing it fills mapBean and
                                    // subAreaList, which goEditRoomActivity checks before opening
                                    // the room editor.
                                    mapBean = JSON.parseObject(new String(mapData), LaserMapBean.class);
                                    parseMapBean(mapBean);
                                    // Saves the map id so the next screen start sorts schedules by
                                    // this map.
                                    PrefUtil.getDefault().saveInt("mapId",mapBean.data.mapId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                            }
                        });

                        // Live data channel: type 0 carries a map that replaces mapBean, any other
                        // type is parsed as a path and broadcast through EventBus.
                        TuyaHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(new ITuyaSweeperByteDataListener() {
                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                            @Override
                            public void onSweeperByteData(SweeperByteData sweeperByteData) {
                                try {
                                    //扫地机格式化数据结构回调
                                    if (sweeperByteData.getType() == 0) {
                                        mapBean = JSON.parseObject(new String(sweeperByteData.getData()), LaserMapBean.class);
                                        parseMapBean(mapBean);
                                        PrefUtil.getDefault().saveInt("mapId",mapBean.data.mapId);
                                    } else {
                                        PathBean pathBean = JSON.parseObject(new String(sweeperByteData.getData()), PathBean.class);
                                        EventBus.getDefault().post(pathBean);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                Log.i("Jim11", "实时数据失败--" + errorMsg);
                            }
                        });
                        // Second live channel that only resolves and logs the cloud file URL for
                        // non-zero map types.
                        TuyaHomeSdk.getSweeperInstance().startConnectSweeperDataChannel(new ITuyaSweeperDataListener() {
                            @Override
                            public void onSweeperDataReceived(SweeperDataBean sweeperDataBean) {
                                //图片文件地址回调
                                if (sweeperDataBean.getMapType() != 0) {
                                    // The URL is built from the config string s received by
                                    // onConfigSuccess.
                                    String mapUrl = TuyaHomeSdk.getSweeperInstance().getCloudFileUrl(s, sweeperDataBean.getMapPath());
                                    Log.i("Jim19", mapUrl);
                                }

                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                    }
                });
            }

            @Override
            public void onConfigError(String s, String s1) {
                Log.i("Jim11", "注册失败" + s1);
                showOneToast(s1);
            }
        });
    }

    /**
     * Rebuilds subAreaList from the decoded map, so the room editor is offered only once some cell
     * holds an area value.
     */
    private void parseMapBean(LaserMapBean mapBean) {
        subAreaList = new ArrayList<>();
        String decodeMap = CommonUtils.decodeMap(mapBean);
        // Each cell is two hex characters; the extra ++i skips the second one, so the string is
        // expected to have even length.
        for (int i = 0; i < decodeMap.length(); ++i) {
            String str = decodeMap.substring(i, i + 2);
            ++i;
            // After the increment i is odd, so i / 2 is the cell index: i = 501 gives cell 250,
            // and with width 100 that is x 50, y 2.
            int position = i / 2;
            int mapx = position % mapBean.data.width;
            int mapy = (int) Math.floor(position / mapBean.data.width);
            String s = Integer.parseInt(str, 16) + "";
            CoordinateBean coordinateBean = new CoordinateBean(mapx, mapy, s);
            // Values 0, 127 and 255 are skipped; every other value is kept as part of an area.
            if (!s.equals("0") && !s.equals("127") && !s.equals("255")) {
                subAreaList.add(coordinateBean);
            }
        }
    }

    /**
     * Handles the four setting rows; each dialog reports back through the FragmentInteraction or
     * OnAppointmentModelSelected callbacks implemented below.
     */
    @OnClick({R.id.lay_week, R.id.lay_suction_setting,R.id.lay_leaning_scope,R.id.lay_clean_time})
    public void onViewClicked(View view) {
        RepeatDialog repeatDialog;
        Bundle bundle;
        FragmentTransaction fragmentTransaction;
        switch (view.getId()) {
            case R.id.lay_week:
                if (ClickUtils.isFastClick()){
                    repeatDialog = new RepeatDialog();
                    bundle = new Bundle();
                    bundle.putIntegerArrayList("period", period);
                    repeatDialog.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    repeatDialog.show(fragmentTransaction, "df");
                }
                break;
            case R.id.lay_suction_setting:
                if (ClickUtils.isFastClick()){
                    // The mode dialog is created once and reused, but it is given the current fan
                    // level and pump each time it is shown.
                    if (modeSelectionDialog == null) {
                        modeSelectionDialog = new SSeriesModelSelectionDialog();
                        modeSelectionDialog.setDevId(devId).setPid(Constant.curPid).setAppoinModeSelected(true).setModelSelected(this);
                    }
                    RoomBean.DataBean.AutoAreaValueBean autoAreaValue = new RoomBean.DataBean.AutoAreaValueBean();
                    autoAreaValue.setFanLevel(suctionType);
                    autoAreaValue.setWaterPump(waterPump);
                    modeSelectionDialog.setAutoAreaValue(autoAreaValue);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    modeSelectionDialog.showDialogFragment(fragmentTransaction,"df");
                }
                break;
            case R.id.lay_leaning_scope:
                // No fast-click guard here; goEditRoomActivity does its own checks before opening
                // the room editor.
                goEditRoomActivity();
                break;
            case R.id.lay_clean_time:
                if (ClickUtils.isFastClick()){
                    ModifyScheduleDialog modifyScheduleDialog = new ModifyScheduleDialog();
                    bundle = new Bundle();
                    // Passes the 24-hour "HH:mm" time parsed from the displayed text, not
                    // timeString.
                    bundle.putString("time",getTextStartTime());
                    modifyScheduleDialog.setArguments(bundle);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    modifyScheduleDialog.show(fragmentTransaction, "df");
                }
                break;
        }
    }

    /**
     * 最新获取最新预约数据集合
     */
    private void getDeviceAppointment() {
        // Builds a request with infoType 21002 and user id "0"; parseData later recognises the
        // reply by the same number.
        showWaitingDialog(R.string.loading,true);
        GetDisturbBean bean = new GetDisturbBean();
        bean.setInfoType(21002);
        GetDisturbBean.DataBean dataBean = new GetDisturbBean.DataBean();
        dataBean.setUserId("0");
        bean.setData(dataBean);
        GetDisturbBean.DInfoBean dInfoBean = new GetDisturbBean.DInfoBean();
        dInfoBean.setTs(System.currentTimeMillis());
        dInfoBean.setUserId("0");
        bean.setDInfo(dInfoBean);
        String data_final = gson.toJson(bean, GetDisturbBean.class);
        // The JSON travels as a hex string and the reply is hex-decoded in the same way.
        data_final = HexTools.str2HexStr(data_final);
        HashMap<String, Object> dps = new HashMap<>();
        // Sent under raw key "127"; the device answer arrives asynchronously as a RawBean event.
        dps.put("127", data_final);
        CommandUtils.pushCommand(this, mDevice, dps);
    }

    /**
     * 设备返回的预约信息回调
     * @param rawBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean rawBean) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can update views and finish
        // the activity.
        String data = rawBean.getData();
        LogUtil.e("ooooooooooooo", HexTools.hexStringToString(data));
        parseData(data);
    }

    /************************************************************************************
     * 解析设备回调的预约数据  保存在区分免打扰预约和普通预约时间的集合中
     * @param data 设备回调的数据
     ************************************************************************************/
    private void parseData(String data) {
        // Only replies containing "21002" rebuild the lists; any other raw reply still reaches the
        // dismiss and finish steps below.
        if (HexTools.hexStringToString(data).contains("21002")) {
            // Active entries are reset on each list reply, so repeated replies do not duplicate
            // them.
            valueBeanDeviceList.clear();
            AppointmentBean appointmentBean = gson.fromJson(HexTools.hexStringToString(data), AppointmentBean.class);
            // An empty or missing value list leaves sortValue unset, so editing has nothing to
            // save.
            if (appointmentBean.getData().getValue() != null && appointmentBean.getData().getValue().size() != 0) {
                for (int i = 0; i < appointmentBean.getData().getValue().size(); i++) {
                    //把主动预约数据保存到valueBeanDeviceList里  把免打扰数据保存到disturbValueBeanDeviceList里
                    if (appointmentBean.getData().getValue().get(i).isActive()) {
                        // Entries with isActive true go into the active list that saveData
                        // rebuilds; the rest are carried along unchanged in
                        // disturbValueBeanDeviceList.
                        valueBeanDeviceList.add(appointmentBean.getData().getValue().get(i));
                    } else {
                        disturbValueBeanDeviceList.add(appointmentBean.getData().getValue().get(i));
                    }
                }
                //对获取到主动预约的数据进行排序   当前地图的预约在前，其他地图的在后，各自倒序
                List<AppointmentBean.DataBean.ValueBean> arrayList1 = new ArrayList<>();
                // Example with mapId 1 and active list [A(map 1), B(map 2), C(map 1)]: arrayList1
                // becomes [C, A], arrayList2 becomes [B], so sortValue is [C, A, B].
                List<AppointmentBean.DataBean.ValueBean> arrayList2 = new ArrayList<>();
                sortValue = new ArrayList<>();
                for (AppointmentBean.DataBean.ValueBean data1 : valueBeanDeviceList) {
                    if(data1.getMapid() == mapId){
                        arrayList1.add(data1);
                    }else {
                        arrayList2.add(data1);
                    }
                }
                Collections.reverse(arrayList1);
                Collections.reverse(arrayList2);
                sortValue.addAll(arrayList1);
                sortValue.addAll(arrayList2);
            }
        }
        // Closes the dialog opened by getDeviceAppointment or addNewAppointment, even for replies
        // that are not list replies.
        dismissWaitingDialog();
        // After a save, the first reply that reaches this point closes the screen and returns
        // RESULT_OK to the caller.
        if (isCheckOk) {
            isCheckOk = false;
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }

    /**
     * 这里构建预约数据集bean
     *
     * @param isActive       写入unlock字段
     * @param periodValue    重复期的数据
     * @param startTime      开始时间时间戳，单位为秒
     * @param cleanModeValue 清扫强度
     * @param cleanModePolicy 工作模式，0标准 1深度
     * @param workNoisy auto quiet silence max
     * @param mapping 需要清扫的房间tag编号，456  789
     * @param segmentTagIds 因为大的s系列 有加水  所以选择的区域的时候存在绝对差异性，segmentTagIds 作用可以理解为 为了找到 上个mapping 才特意添加该参数
     * @return
     */
    public AppointmentBean.DataBean.ValueBean getValueBean(boolean isActive, ArrayList<Integer> periodValue, long startTime, int cleanModeValue,int cleanModePolicy, String workNoisy, String[] mapping, ArrayList<String> segmentTagIds,int mapId,int waterPump) {
        // Builds one schedule entry: active is always true, the isActive argument goes to unlock,
        // endTime is 0 and forceClean is 1.
        AppointmentBean.DataBean.ValueBean valueBean = new AppointmentBean.DataBean.ValueBean();
        valueBean.setActive(true);
        valueBean.setUnlock(isActive);
        valueBean.setPeriod(periodValue);
        valueBean.setStartTime(startTime);
        valueBean.setEndTime(0);
        valueBean.setForceClean(1);
        valueBean.setCleanMode(cleanModeValue);
        valueBean.setCleanModePolicy(cleanModePolicy);
        valueBean.setWorkNoisy(workNoisy);
        valueBean.setTagIds(mapping);
        valueBean.setSegmentTagIds(segmentTagIds);
        valueBean.setMapid(mapId);
        valueBean.setWaterPump(waterPump);
        return valueBean;
    }

    /**
     * 保存预约
     *
     * @param dataList   要保存的全部预约数据
     * @param isUpData true时先按地图重新排序再保存（编辑时）   false直接保存（新增时）
     */
    public void addNewAppointment(List<AppointmentBean.DataBean.ValueBean> dataList, boolean isUpData) {
        showWaitingDialog(R.string.loading,true);
        AppointmentBean appointmentBean = new AppointmentBean();
        AppointmentBean.DInfoBean dInfoBean = new AppointmentBean.DInfoBean();
        dInfoBean.setUserId("0");
        dInfoBean.setTs(System.currentTimeMillis() + "");
        AppointmentBean.DataBean valueBean = new AppointmentBean.DataBean();
        // Time zone in hours, also sent in seconds, e.g. 8 gives 28800.
        valueBean.setTimeZone(ParseUtils.getZone());
        valueBean.setTimeZoneSec(ParseUtils.getZone() * 3600);
        // When isUpData is true the list is regrouped as in parseData: entries of the current map
        // first, then the rest, each group reversed.
        if(isUpData){
            List<AppointmentBean.DataBean.ValueBean> arrayList1 = new ArrayList<>();
            List<AppointmentBean.DataBean.ValueBean> arrayList2 = new ArrayList<>();
            List<AppointmentBean.DataBean.ValueBean> allValue = new ArrayList<>();
            for (AppointmentBean.DataBean.ValueBean data1 : dataList) {
                if(data1.getMapid() == mapId){
                    arrayList1.add(data1);
                }else {
                    arrayList2.add(data1);
                }
            }
            Collections.reverse(arrayList1);
            Collections.reverse(arrayList2);
            allValue.addAll(arrayList1);
            allValue.addAll(arrayList2);
            valueBean.setValue(allValue);
        }else {
            // The add path sends the list in the order saveData built it: existing active entries,
            // the new one, then inactive entries.
            valueBean.setValue(dataList);
        }
        appointmentBean.setData(valueBean);
        appointmentBean.setDInfo(dInfoBean);
        // 21001 marks the write request, in contrast to the 21002 read request.
        appointmentBean.setInfoType(21001);
        String data_final = gson.toJson(appointmentBean, AppointmentBean.class);
        Log.e("cccccccccccc",data_final);
        data_final = HexTools.str2HexStr(data_final);
        HashMap<String, Object> dps = new HashMap<>();
        // The key comes from the "RAW" entry of Constant.commandMap; the payload is hex-encoded
        // JSON as in getDeviceAppointment.
        dps.put(Constant.commandMap.get("RAW").getDp(), data_final);
        // Both outcomes are ignored here; closing the screen depends on the next reply reaching
        // parseData with isCheckOk set.
        CommandUtils.pushCommand(this, mDevice, dps, new CommandListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * 在设定预约时间页面返回的时间
     * @param time
     * @param confirmTime
     */
    @Override
    public void getTime(int time, String confirmTime) {
        // time is seconds since midnight and confirmTime its "HH:mm" form; saveData uses time for
        // repeating schedules and timeString for one-offs.
        this.time = time;
        timeString = confirmTime;
        tvCleanTime.setText(ParseUtils.timeConversion(this.time));
    }

    /**
     * 弹框返回的吸力设置
     * @param suctionType
     */
    @Override
    public void getSuctionType(String suctionType) {
        // Only the four known fan levels change the label; any other value is stored but leaves
        // the old text.
        this.suctionType = suctionType;
        if (this.suctionType.equals("silence")) {
            tvSuctionSetting.setText(getString(R.string.silence_mode));
        } else if (this.suctionType.equals("quiet")) {
            tvSuctionSetting.setText(getString(R.string.Gentle_mode));
        } else if (this.suctionType.equals("auto")) {
            tvSuctionSetting.setText(getString(R.string.The_standard_model));
        } else if (this.suctionType.equals("max")) {
            tvSuctionSetting.setText(getString(R.string.Superstrength_mode));
        }
    }

    @Override
    public void getChooseWeek(ArrayList<Integer> weeks) {
        // A null or empty list shows "never"; a non-empty one is rendered by
        // ParseUtils.timingPrompt.
        this.period = weeks;
        if (this.period != null && this.period.size() > 0) {
            tvRepeatType.setText(ParseUtils.timingPrompt(this.period, this));
        } else {
            tvRepeatType.setText(getString(R.string.laser_never));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWorkState(WorkStatusBean bean) {
        // Keeps workState current so goEditRoomActivity can block room editing while the device is
        // working.
        this.workState = bean.getWorkStatus();
    }

    public void goEditRoomActivity() {
        // Nothing happens until a map has been received from one of the SDK channels.
        if (mapBean == null || mapBean.data == null) return;
        // A map with height 1 or less counts as no usable map and only shows a hint.
        if (mapBean.data.height > 1) {
            // subAreaList is filled by parseMapBean; an empty list means the map has no area
            // cells.
            if (subAreaList != null && subAreaList.size() > 0) {
                // In any of these working states the room editor is not opened; a hint dialog is
                // shown instead.
                if ("pointing".equals(workState)
                        || "areaing".equals(workState)
                        || "totaling".equals(workState)
                        || "selectroom".equals(workState)
                        || "sweep".equals(workState)
                        || "mop".equals(workState)
                        || "curpointing".equals(workState)
                        || "tocharge".equals(workState)
                        || "remotectl".equals(workState)
                        || "dustCenter".equals(workState)) {
                    // The dialog is built once and reshown on later taps.
                    if (hintDialog == null) {
                        hintDialog = new HintDialog(this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                            @Override
                            public void confirm(String str) {
                                // Confirming sends false under key "101" to the device; the room
                                // editor is not opened in that case.
                                HashMap<String, Object> dps = new HashMap<>();
                                dps.put("101", false);
                                CommandUtils.pushCommand(LaserAppointmentSettingActivity.this, mDevice, dps);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                    hintDialog.show();
                } else {
                    // Request code 1; onActivityResult reads "segmentTagIds" and "names" from the
                    // result without checking the code.
                    Intent intent = new Intent(this, LaserAppointRoomEditActivity.class);
                    intent.putExtra("devId", devId);
                    startActivityForResult(intent, 1);
                }
            } else {
                showOneToast(getString(R.string.laser_no_map_tips));
            }
        } else {
            showOneToast(getString(R.string.laser_map_tips));
        }
    }

    /**
     * Reads the time from the label, which is expected as a two-character AM/PM marker followed by
     * "HH:mm", and returns it in 24-hour form.
     */
    private String getTextStartTime(){
        // If the text has neither marker the previous startTime is returned, which starts as null.
        if (!TextUtils.isEmpty(tvCleanTime.getText().toString())){
            if (tvCleanTime.getText().toString().contains("AM")) {
                // substring(2, 7) takes the five characters after the marker, e.g. "AM09:30" gives
                // "09:30".
                startTime = tvCleanTime.getText().toString().substring(2, 7);
            } else if (tvCleanTime.getText().toString().contains("PM")) {
                startTime = tvCleanTime.getText().toString().substring(2, 7);
                String[] split = startTime.split(":");
                // PM hours 12 and 0 are kept as they are; other PM hours get 12 added, e.g.
                // "PM03:15" gives "15:15".
                if (Integer.valueOf(split[0]) == 12 || Integer.valueOf(split[0]) == 0) {
                } else {
                    startTime = Integer.valueOf(split[0])+12 +":"+split[1];
                }
            }
        }
        return startTime;
    }

    /**
     * Same parsing as getTextStartTime, but it returns seconds since midnight, e.g. "PM03:15"
     * gives 15 × 3600 + 15 × 60 = 54900.
     */
    private long getTextStartAllTime(){
        String textTime = null;
        if (!TextUtils.isEmpty(tvCleanTime.getText().toString())){
            if (tvCleanTime.getText().toString().contains("AM")) {
                textTime = tvCleanTime.getText().toString().substring(2, 7);
            } else if (tvCleanTime.getText().toString().contains("PM")) {
                textTime = tvCleanTime.getText().toString().substring(2, 7);

                String[] split = textTime.split(":");
                if (Integer.valueOf(split[0]) == 12 || Integer.valueOf(split[0]) == 0) {
                } else {
                    textTime = Integer.valueOf(split[0])+12 +":"+split[1];
                }
            }
        }
        // This step needs the label to hold an AM or PM marker, since textTime stays null
        // otherwise.
        String[] split = textTime.split(":");
        return Integer.valueOf(split[0]) *3600 + Integer.valueOf(split[1])*60;
    }

    /**
     * 用于判断设置的预约时间是否重复
     *
     * @param valueBeanList 设备中已有的预约数据集合
     * @param valueBean     要新增或者需要保存的预约时间bean数据
     * @return
     */
    public boolean isHasAddAppoint(List<AppointmentBean.DataBean.ValueBean> valueBeanList, AppointmentBean.DataBean.ValueBean valueBean) {
        // Reports whether an entry with the same start time already covers the new one.
        boolean isContails = false;
        if (valueBeanList != null) {
            for (AppointmentBean.DataBean.ValueBean data : valueBeanList) {
                // Start times must match exactly, so a repeating entry (seconds of day) never
                // matches a one-off one (epoch seconds).
                if (data.getStartTime() == valueBean.getStartTime()) {
                    // For repeating entries, a match needs the existing days to contain every new
                    // day: [1, 3, 5] covers [1, 5] but not [1, 2].
                    if (data.getPeriod() != null && data.getPeriod().size() > 0 && valueBean.getPeriod() != null && valueBean.getPeriod().size() > 0) {
                        if (data.getPeriod().containsAll(valueBean.getPeriod())) {
                            isContails = true;
                        }
                    } else if (data.getPeriod() != null && data.getPeriod().size() == 0 && valueBean.getPeriod() != null && valueBean.getPeriod().size() == 0) {
                        // Two one-off entries at the same timestamp count as a match right away.
                        return true;
                    }
                }
            }
        }
        return isContails;
    }

    public void saveData(){
        // Set first so that the device reply to this write closes the screen.
        isCheckOk = true;
        // The full list is rebuilt on every save, because the device receives the complete set of
        // schedules each time.
        allValueBeanDeviceList.clear();
        // Adding requires isFrom to be non-null; any value other than "add" takes the edit path.
        if (isFrom.equals("add")) {//跳到当前页面是新增
            // A repeating schedule stores time as seconds of day, so it is appended unchanged
            // between the existing active and inactive entries.
            if (period.size() > 0) {//设置的有重复日期
                AppointmentBean.DataBean.ValueBean appointReservationBean = getValueBean(true, period, time, 0, 0, suctionType,null,segmentTagIds, mapId, waterPump);
                // allValueBeanDeviceList is cleared at the start of saveData, so saving again on
                // the same screen sends each schedule once.
                allValueBeanDeviceList.addAll(valueBeanDeviceList);
                allValueBeanDeviceList.add(appointReservationBean);
                allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                addNewAppointment(allValueBeanDeviceList,false);
            } else {//设置的没有重复日期
                // One-off: the current wall-clock time is turned into seconds of day to decide
                // between today and tomorrow.
                long now = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String stime = sdf.format(now);
                String[] split = stime.split(":");
                // E.g. 14:20 gives 14 × 3600 + 20 × 60 = 51600.
                int allTime = Integer.valueOf(split[0]) * 3600 + Integer.valueOf(split[1]) * 60;
                Log.e("wwwwwwwwww",allTime+","+now);
                //新建单次预约时 把选择的时刻转换为当日的时间戳
                long startTime = DateUtils.getStringToDate(DateUtils.getDateToString(now, "yyyy-MM-dd") + " " + timeString, "yyyy-MM-dd HH:mm");//当前日的 timeString 时刻
                //如果选择的时刻 晚于 当前时刻 则直接使用当日的时间戳   否则使用下一天的时间戳
                if(time > allTime){
                    // With now at 51600, a chosen 18:00 (64800) is later, so today's 18:00
                    // timestamp in seconds is used.
                    AppointmentBean.DataBean.ValueBean appointReservationBean = getValueBean(true, period, (int)(startTime/1000), 0, 0, suctionType,null,segmentTagIds, mapId, waterPump);
                    allValueBeanDeviceList.addAll(valueBeanDeviceList);
                    allValueBeanDeviceList.add(appointReservationBean);
                    allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                    addNewAppointment(allValueBeanDeviceList,false);
                }else {//当日的该时刻已过  把时间戳 +86400 即下一天
                    // A chosen 09:00 (32400) at 14:20 has passed, so one day (86400 s) is added;
                    // an equal minute also goes to tomorrow because the test is strictly greater.
                    AppointmentBean.DataBean.ValueBean appointReservationBean = getValueBean(true, period, (int)(startTime/1000) + 86400, 0, 0, suctionType,null,segmentTagIds, mapId, waterPump);
                    allValueBeanDeviceList.addAll(valueBeanDeviceList);
                    allValueBeanDeviceList.add(appointReservationBean);
                    allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                    addNewAppointment(allValueBeanDeviceList,false);
                }
            }
        } else {//跳到当前页面是更新
            // Editing needs the passed schedule and the device list; if sortValue is still empty,
            // nothing is sent and the screen stays open.
            if(valueBean!=null){
                List<AppointmentBean.DataBean.ValueBean> arrayList1 = new ArrayList<>();
                List<AppointmentBean.DataBean.ValueBean> arrayList2 = new ArrayList<>();
                // position is matched against the index in sortValue, whose order comes from
                // parseData's grouping by map.
                if(!DataUtils.isEmptyList(sortValue)) {
                    for (int i = 0; i < sortValue.size(); i++) {
                        // The edited entry has its fan level, pump, time, days, unlock flag and
                        // room tags overwritten in place.
                        if(position == i){
                            sortValue.get(i).setWorkNoisy(suctionType);
                            sortValue.get(i).setWaterPump(waterPump);
                            // For repeating schedules the time is read back from the label as
                            // seconds of day.
                            if(period.size() > 0){
                                // Also updates the time field, so later saves on this screen see
                                // the same value.
                                time = getTextStartAllTime();
                                sortValue.get(i).setStartTime(time);
                            }else {
                                // A one-off edit compares full date-time stamps in milliseconds,
                                // using the same today-or-tomorrow rule as the add path.
                                long now = System.currentTimeMillis();

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                String stime = sdf.format(now);
                                // The current minute as a timestamp with seconds dropped, so a
                                // chosen time equal to now counts as passed.
                                long threeTime = DateUtils.getStringToDate(stime, "yyyy-MM-dd HH:mm");//当前年月日时分

                                long startTime = DateUtils.getStringToDate(DateUtils.getDateToString(now, "yyyy-MM-dd") + " " + timeString, "yyyy-MM-dd HH:mm");//当前日的 timeString 时刻
                                // E.g. with now at today's 14:20, a chosen 18:00 is kept for
                                // today, while 09:00 moves to tomorrow by adding 86400 seconds.
                                if(startTime > threeTime){
                                    sortValue.get(i).setStartTime(startTime/1000);
                                }else {
                                    sortValue.get(i).setStartTime(startTime/1000 + 86400);
                                }
                            }
                            // period may now be empty, which turns a repeating entry into a
                            // one-off; the start time set above already matches that form.
                            sortValue.get(i).setPeriod(period);
                            sortValue.get(i).setUnlock(true);
                            sortValue.get(i).setSegmentTagIds(segmentTagIds);
                            arrayList1.add(sortValue.get(i));
                        }else {
                            arrayList2.add(sortValue.get(i));
                        }
                    }
                    // The edited entry goes first, then the other active entries, then the
                    // inactive ones; addNewAppointment then regroups by map and reverses each
                    // group.
                    allValueBeanDeviceList.addAll(arrayList1);
                    allValueBeanDeviceList.addAll(arrayList2);
                    allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                    addNewAppointment(allValueBeanDeviceList,true);
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same save-or-discard dialog as the left title button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new CommonDialog(LaserAppointmentSettingActivity.this, getString(R.string.laser_virtual_wall_tips), new CommonDialog.OnClickListener() {
                @Override
                public void onClick() {
                    saveData();
                }

                @Override
                public void onCancel() {
                    finishActivity();
                }
            }).show();
            // Returning true consumes the key so the activity does not close before the user
            // chooses.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is taken as a room selection; a cancelled editor leaves the current
        // scope unchanged.
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // Empties the current tag list before the field is pointed at the list returned by the
            // editor.
            if (segmentTagIds != null && segmentTagIds.size() > 0){
                segmentTagIds.clear();
            }
            // Returned tags replace the previous selection and are written to the schedule by
            // saveData.
            segmentTagIds = extras.getStringArrayList("segmentTagIds");
            ArrayList<String> areaNames = extras.getStringArrayList("names");
            // Returned names only drive the label; no names shows the whole-house text.
            if (areaNames != null && areaNames.size() > 0) {
                tvCleaningScope.setText(ParseUtils.strListToString(areaNames));
            } else {
                tvCleaningScope.setText(getString(R.string.totaling));
            }
        }
    }

    public void getOneAppoint(){
        // Computes the current seconds of day and today's timestamp for timeString, the same
        // values used on the add path of saveData.
        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String stime = sdf.format(now);
        String[] split = stime.split(":");
        int allTime = Integer.valueOf(split[0]) * 3600 + Integer.valueOf(split[1]) * 60;
        Log.e("wwwwwwwwww",allTime+","+now);
        long startTime = DateUtils.getStringToDate(DateUtils.getDateToString(now, "yyyy-MM-dd") + " " + timeString, "yyyy-MM-dd HH:mm");//当前日的 timeString 时刻
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSelected(String name, String value) {
        // value has the form "level/pump", e.g. "max/1" sets suctionType to "max" and waterPump to
        // 1; name is the label shown.
        String[] split = value.split("/");
        suctionType = split[0];
        waterPump = Integer.valueOf(split[1]);
        tvSuctionSetting.setText(name);
    }
}
