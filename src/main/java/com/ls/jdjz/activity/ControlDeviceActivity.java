/*
 * Drives a cleaning robot from one screen: a grid of command tiles, four press-and-hold direction
 * pads, and a start/pause button. Device state arrives as EventBus events on the main thread. Each
 * handler updates the fields isStarting, fanLevel, waterLevel, hasWater or curIndex, and most then
 * rebuild the tile grid through initCommandList, which picks tiles by which pid list
 * Constant.curPid belongs to. Outgoing commands go through CommandUtils against Constant.mDevice.
 * onCreate registers with EventBus before it sends the state request in getState, and onDestroy
 * unregisters.
 */
package com.ls.jdjz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.CtrlDeviceAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.CleanStatusBean;
import com.ls.jdjz.bean.CleanSwtichBean;
import com.ls.jdjz.bean.CommandItem;
import com.ls.jdjz.bean.FanStatusBean;
import com.ls.jdjz.bean.PressureBean;
import com.ls.jdjz.bean.WaterStatusBean;
import com.ls.jdjz.bean.WorkStatusBean;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.widget.PathOnTouchListener;
import com.ls.jdjz.widget.WheelPickerDialog;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tiles do not change when a button is tapped; every highlight and icon changes only when a
 * matching status event comes back from the device.
 */
public class ControlDeviceActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_up)
    ImageView mIvUp;
    @BindView(R.id.btn_down)
    ImageView mIvDown;
    @BindView(R.id.btn_right)
    ImageView mIvRight;
    @BindView(R.id.btn_left)
    ImageView mIvLeft;
    @BindView(R.id.btn_start)
    ImageView mIvStart;

    /**
     * The one list every rebuild reuses: initCommandList empties it, refills it and passes it to
     * the adapter, so it always holds exactly the tiles on screen.
     */
    private ArrayList<CommandItem> commandList = new ArrayList<>();

    /**
     * Created in initRecyclerView, and initCommandList dereferences it, so no rebuild may run
     * before initRecyclerView.
     */
    CtrlDeviceAdapter mAdapter;
    /**
     * The three picker dialogs are built on first use and the same instance is shown again after
     * that, so each selection listener is attached only once.
     */
    private WheelPickerDialog mWindPowerDialog;
    private WheelPickerDialog mWaterDialog;
    private WheelPickerDialog mPressureDialog;

    //0：正在自动模式   1：正在随即模式    2：正在点模式   3:墙边模式   4：返回充电模式   -1：没有选中
    private int curIndex=-1;
    //风机等级
    private int fanLevel=1;
    //水箱等级
    private int waterLevel=1;
    //压力状态
    private boolean pressureState = false;
    //是否安装水箱
    private boolean hasWater = false;
    //是否启动状态
    private boolean isStarting;

    /**
     * Filled from the launching Intent's "devId" extra in onCreate; it stays null when the extra
     * is absent.
     */
    private String devId;

    @Override
    protected int getLayoutID() {
        // The layout must contain every view id bound above.
        return R.layout.activity_ctrl_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //EventBus注册
        EventBus.getDefault().register(this);
        //设置标题栏
        mTitleBar.leftExit(this);

        //获取传入的devId
        Intent it = getIntent();
        // getStringExtra returns null when the extra is missing; nothing else in onCreate depends
        // on it.
        devId = it.getStringExtra("devId");

        //初始化RecyclerView
        initRecyclerView();

        //获取所有的设备状态
        getState();

        //触摸控制设备移动
        setPath();
    }

    /**
     * Each row is an x, y pair. The whole array goes to the PathOnTouchListener of the up pad in
     * setPath.
     */
    private float[][]  upPath = new float[][]{
            {27.966797f,96.95703f},
            {147.97046f,230.90234f},
            {205.97827f,209.92578f},
            {260.95386f,233.94922f},
            {397.96436f,93.91016f},
            {281.94873f,24.945312f},
            {119.95532f,28.929688f}
    };
    /**
     * x, y pairs for the down pad's PathOnTouchListener.
     */
    private float[][]  downPath = new float[][]{
            {147.97046f,16.914062f},
            {3.9726562f,160.9375f},
            {123.97632f,232.89062f},
            {212.96558f,235.9375f},
            {301.95483f,222.92969f},
            {397.96436f,163.92578f},
            {267.97412f,12.9296875f},
            {209.96631f,47.910156f},
            {150.96973f,16.914062f}
    };
    /**
     * x, y pairs for the right pad's PathOnTouchListener.
     */
    private float[][]  rightPath = new float[][]{
            {12.9748535f,161.92188f},
            {36.968994f,216.9414f},
            {8.953857f,264.9297f},
            {149.9524f,405.90625f},
            {218.9685f,288.89453f},
            {224.96704f,148.91406f},
            {145.96436f,21.941406f},
            {8.953857f,154.94922f}
    };
    /**
     * x, y pairs for the left pad's PathOnTouchListener.
     */
    private float[][]  leftPath = new float[][]{
            {86.971924f,14.910156f},
            {31.963379f,106.90234f},
            {4.9699707f,202.9375f},
            {79.98462f,408.89453f},
            {230.96973f,281.92188f},
            {196.95605f,206.92188f},
            {234.95776f,161.92188f},
            {93.95923f,21.941406f}
    };
    /**
     * The lint suppression is needed because raw touch listeners are set on image views without a
     * performClick call. Each pad sends its direction when pressed and MOVE_STOP when released, so
     * the robot moves only while a finger stays down.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setPath() {
        mIvUp.setOnTouchListener(new PathOnTouchListener(upPath) {
            @Override
            protected void onTouchDown() {
                // The key is looked up at every press. If the key is missing from commandMap, get
                // returns null and getMethod throws inside the touch callback.
                CommandUtils.move(Constant.commandMap.get("FOWARD").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
            }

            @Override
            protected void onTouchUp() {
                // This stop on release is what ends the movement. Without it the robot would keep
                // going in the last direction.
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
            }
        });
        mIvDown.setOnTouchListener(new PathOnTouchListener(downPath) {
            @Override
            protected void onTouchDown() {
                CommandUtils.move(Constant.commandMap.get("BACKWARD").getMethod(),ControlDeviceActivity.this,Constant.mDevice);
            }

            @Override
            protected void onTouchUp() {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(),ControlDeviceActivity.this,Constant.mDevice);
            }
        });
        mIvLeft.setOnTouchListener(new PathOnTouchListener(leftPath) {
            @Override
            protected void onTouchDown() {
                CommandUtils.move(Constant.commandMap.get("LEFT").getMethod(),ControlDeviceActivity.this,Constant.mDevice);
            }

            @Override
            protected void onTouchUp() {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(),ControlDeviceActivity.this,Constant.mDevice);
            }
        });
        mIvRight.setOnTouchListener(new PathOnTouchListener(rightPath) {
            @Override
            protected void onTouchDown() {
                CommandUtils.move(Constant.commandMap.get("RIGHT").getMethod(),ControlDeviceActivity.this,Constant.mDevice);
            }

            @Override
            protected void onTouchUp() {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(),ControlDeviceActivity.this,Constant.mDevice);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This matches the register call in onCreate. If it were left out, EventBus would keep a
        // reference to the destroyed activity and keep calling its subscribers.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean bean){
    }

    /**
     * Main thread delivery lets the handler change the start button's background directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanSwtich(CleanSwtichBean bean){
        // This only changes the start button and isStarting; the tile grid is not rebuilt.
        initCleanSwitch(bean.getStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWindPower(FanStatusBean bean){
        initWindPower(bean.getFanStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterStatus(WaterStatusBean bean){
        initWaterState(bean.getWaterStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPressureState(PressureBean bean){
       initPreesureState(bean.getPressure());
    }

    /**
     * status is an Object because the two model families report it differently. For a D900 pid it
     * is turned into a String and parsed with Boolean.valueOf, so only a case-insensitive "true"
     * counts as running: true gives the pause icon, while "1" or null give the start icon. For
     * other pids only "0" means stopped, and any other value, including "null" for a null status,
     * shows pause and sets isStarting.
     */
    private void initCleanSwitch(Object status) {
        if (Constant.D900List.contains(Constant.curPid)){
            if (!Boolean.valueOf(String.valueOf(status))){
                mIvStart.setBackgroundResource(R.drawable.start_btn);
                isStarting = false;
            }else{
                mIvStart.setBackgroundResource(R.drawable.pause_btn);
                isStarting = true;
            }
        }else {
            if (String.valueOf(status).equals("0")){
                mIvStart.setBackgroundResource(R.drawable.start_btn);
                isStarting = false;
            }else{
                mIvStart.setBackgroundResource(R.drawable.pause_btn);
                isStarting = true;
            }
        }
    }

    /**
     * This maps in two steps: the status string becomes level 0 to 2, and level becomes fanLevel 1
     * to 3. For example, a D900 "3" gives level 1 and then fanLevel 2, so the next rebuild shows
     * fan_2_icon. An unknown string leaves level at -1 and fanLevel unchanged. A null status
     * throws, because switching on a String dereferences it.
     */
    private void initWindPower(String status) {
        if (Constant.D900List.contains(Constant.curPid)) {
            int level = -1;
            switch (status) {
                case "2":
                    level = 0;
                    break;
                case "3":
                    level = 1;
                    break;
                case "4":
                    level = 2;
                    break;
            }
            switch (level) {
                case 0:
                    fanLevel =1;
                    break;
                case 1:
                    fanLevel =2;
                    break;
                case 2:
                    fanLevel =3;
                    break;
            }
        } else {
            // Non-D900 pids report named states, matched exactly as spelled: "FANHALTING",
            // "FANNORAM", "FANMAX".
            int level = -1;
            switch (status) {
                case "FANHALTING":
                    level = 0;
                    break;
                case "FANNORAM":
                    level = 1;
                    break;
                case "FANMAX":
                    level = 2;
                    break;
            }
            switch (level) {
                case 0:
                    fanLevel =1;
                    break;
                case 1:
                    fanLevel =2;
                    break;
                case 2:
                    fanLevel =3;
                    break;
            }
        }
        // Passing the current curIndex rebuilds the grid with the new fan icon and keeps the same
        // mode tile highlighted.
        initCommandList(commandList,curIndex);
    }

    /**
     * Only D900 pids are handled. For any other pid the event is ignored and the grid is not
     * rebuilt. The mapping matches initWindPower: "2", "3" and "4" give waterLevel 1, 2 and 3, and
     * other values leave it unchanged.
     */
    private void initWaterState(String status) {
        if (Constant.D900List.contains(Constant.curPid)) {
            int level = -1;
            switch (status) {
                case "2":
                    level = 0;
                    break;
                case "3":
                    level = 1;
                    break;
                case "4":
                    level = 2;
                    break;
            }
            switch (level) {
                case 0:
                    waterLevel=1;
                    break;
                case 1:
                    waterLevel=2;
                    break;
                case 2:
                    waterLevel=3;
                    break;
            }
            initCommandList(commandList,curIndex);
        }
    }

    /**
     * status is read as bit flags. Bit 0 sets pressureState, and bit 1 sets hasWater unless curPid
     * is one of the two listed pids. For example, 3 gives true and true, and 2 gives false and
     * true. For the two excluded pids hasWater is always false, so they never show the water tile.
     * Non-D900 pids ignore the event.
     */
    private void initPreesureState(int status) {
        if (Constant.D900List.contains(Constant.curPid)) {
            if ((status & 1)==1 ){
                pressureState =true;
            }else {
                pressureState =false;
            }
            // hasWater is what makes initCommandList add the water tile, so this check decides
            // whether that tile appears.
            if ((status & 2)==2 && !Constant.curPid.equals("yh2elfi6y0i4nhxr") && !Constant.curPid.equals("aaphkejk50gag4hn")){
                hasWater =true;
            }else {
                hasWater =false;
            }

            initCommandList(commandList,curIndex);
        }
    }

    /**
     * The command sent depends on isStarting. That flag changes only when a CleanSwtichBean event
     * arrives, so tapping again before the device reports back sends the same command again.
     */
    @OnClick({R.id.btn_start})
    public void onViewClick(final View v) {
        final int id = v.getId();
        if (id == R.id.btn_start) {
            if (isStarting){
                CommandUtils.pushCleanSwtichOff(this,Constant.mDevice);
            }else {
                CommandUtils.pushCleanSwtichOpen(this,Constant.mDevice);
            }
        }
    }

    /**
     * 初始化recycleview
     */
    private void initRecyclerView() {
        // Three columns; the item spacing comes from the two dimension resources.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        RecyclerViewUtil.addSpaceByRes(mRecyclerView,manager,R.dimen.ctrl_grid_width,R.dimen.ctrl_grid_height);
        mAdapter = new CtrlDeviceAdapter();
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // This first build uses -1, so no mode is highlighted until a clean-status event arrives.
        // It has to come after mAdapter is assigned.
        initCommandList(commandList,-1);
        // Clicks are matched by tile name, not position. Positions differ between models: D300 has
        // no random tile, and the water tile may be missing. So a fixed index would hit the wrong
        // command.
        mAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<CtrlDeviceAdapter.ViewHolder>() {
            @Override
            public void onItemClick(ViewGroup parent, CtrlDeviceAdapter.ViewHolder holder, int position) {
                // Names are compared with the current string resources, so they match the text
                // initCommandList used for the same tiles.
                CommandItem commandItem = mAdapter.getItem(position);
                //自动清扫
                if (commandItem.getName().equals(getResources().getString(R.string.ctrl_clean_auto))) {
                    //如果正在工作，点击自动清扫为停止清扫
                    if (isStarting){
                        CommandUtils.pushCleanSwtichOff(ControlDeviceActivity.this,Constant.mDevice);
                    }else {
                        // This only starts the mode. The tile highlight moves when the device
                        // answers with a CleanStatusBean.
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_AUTO").getMethod(),ControlDeviceActivity.this,Constant.mDevice);
                    }
                }
                //随机清扫
                else if (commandItem.getName().equals(getResources().getString(R.string.ctrl_clean_random))) {
                    //如果正在工作，点击随机清扫为停止清扫
                    if (isStarting){
                        CommandUtils.pushCleanSwtichOff(ControlDeviceActivity.this,Constant.mDevice);
                    }else {
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_RANDOM").getMethod(),ControlDeviceActivity.this,Constant.mDevice);
                    }
                }
                //点清扫
                else if (commandItem.getName().equals(getResources().getString(R.string.ctrl_clean_spot))) {
                    //如果正在工作，点击点清扫为停止清扫
                    if (isStarting){
                        CommandUtils.pushCleanSwtichOff(ControlDeviceActivity.this,Constant.mDevice);
                    }else {
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_SOPT").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }
                }
                //墙边清扫
                else if (commandItem.getName().equals(getResources().getString(R.string.ctrl_clean_wall))) {
                    //如果正在工作，点击墙边清扫为停止清扫
                    if (isStarting){
                        CommandUtils.pushCleanSwtichOff(ControlDeviceActivity.this,Constant.mDevice);
                    }else {
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_WALL").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }
                }
                //寻找设备
                else if (commandItem.getName().equals(getResources().getString(R.string.ctrl_find_robbot))) {
                    HashMap<String,Object> map = new HashMap<>();
                    // Finding the robot sets the FIND_ROBOT data point to true directly through
                    // pushCommand, without a method helper.
                    map.put(Constant.commandMap.get("FIND_ROBOT").getDp(),true);
                    CommandUtils.pushCommand(ControlDeviceActivity.this,Constant.mDevice,map);
                }
                //返回充电桩
                else if (commandItem.getName().equals(getResources().getString(R.string.ctrl_find_sta))) {
                    // Unlike the mode tiles, this one ignores isStarting and always sends the
                    // return-to-dock command.
                    CommandUtils.startClean(Constant.commandMap.get("FIND_STA").getMethod(),ControlDeviceActivity.this,Constant.mDevice);
                }
                //风机
                else if (commandItem.getName().equals(getResources().getString(R.string.fan_level))){
                    // The fan tile's icon does not change when a value is picked; it follows the
                    // next FanStatusBean.
                    showFanDialog();
                }
                //水泵
                else if (commandItem.getName().equals(getResources().getString(R.string.water_level))){
                    showWaterDialog();
                }
                //压力状态
                else if (commandItem.getName().equals(getResources().getString(R.string.pressure_state))){
                    showPressureDialog();
                }
            }
        });
    }

    /**
     * 初始化按钮列表
     * @param list
     * @return
     */
    private ArrayList<CommandItem> initCommandList(ArrayList<CommandItem> list, int cur){
        // curIndex is saved first, so rebuilds caused by fan, water or pressure events can pass it
        // back and keep the highlight. Tiles are added in a fixed order for each model family. For
        // example, a D900 with cur 2, fanLevel 3, hasWater true and waterLevel 1 gives 8 tiles:
        // spot pressed, fan_3_icon and water_1_icon.
        curIndex = cur;
        // The same list object is refilled on every call, so it must be emptied first or tiles
        // would pile up with each event.
        list.clear();
        // D900 is checked first, so a pid in both lists gets the D900 layout.
        if (Constant.D900List.contains(Constant.curPid)) {
            if (curIndex == 0) {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon_press, getResources().getString(R.string.ctrl_clean_auto)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon, getResources().getString(R.string.ctrl_clean_auto)));
            }
            if (curIndex == 1) {
                list.add(new CommandItem(R.drawable.clean_mode_random_icon_press, getResources().getString(R.string.ctrl_clean_random)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_random_icon, getResources().getString(R.string.ctrl_clean_random)));
            }
            if (curIndex == 2) {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon_press, getResources().getString(R.string.ctrl_clean_spot)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon, getResources().getString(R.string.ctrl_clean_spot)));
            }
            if (curIndex == 3) {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon_press, getResources().getString(R.string.ctrl_clean_wall)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon, getResources().getString(R.string.ctrl_clean_wall)));
            }
            if (curIndex == 4) {
                // Index 4 lights the return-to-dock tile.
                list.add(new CommandItem(R.drawable.lightning_ing_icon, getResources().getString(R.string.ctrl_find_sta)));
            } else {
                list.add(new CommandItem(R.drawable.lightning_icon, getResources().getString(R.string.ctrl_find_sta)));
            }
            // The find tile has no highlighted state and is added on every rebuild.
            list.add(new CommandItem(R.drawable.find_robbot_icon, getResources().getString(R.string.ctrl_find_robbot)));

            //风机等级
            switch (fanLevel){
                case 1:
                    list.add(new CommandItem(R.drawable.fan_1_icon,getResources().getString(R.string.fan_level)));
                    break;
                case 2:
                    list.add(new CommandItem(R.drawable.fan_2_icon,getResources().getString(R.string.fan_level)));
                    break;
                case 3:
                    list.add(new CommandItem(R.drawable.fan_3_icon,getResources().getString(R.string.fan_level)));
                    break;
            }

            // The water tile depends on bit 1 of the last pressure event. Before any such event it
            // is absent, because hasWater starts false.
            if (hasWater) {
                switch (waterLevel) {
                    case 1:
                        list.add(new CommandItem(R.drawable.water_1_icon, getResources().getString(R.string.water_level)));
                        break;
                    case 2:
                        list.add(new CommandItem(R.drawable.water_2_icon, getResources().getString(R.string.water_level)));
                        break;
                    case 3:
                        list.add(new CommandItem(R.drawable.water_3_icon, getResources().getString(R.string.water_level)));
                        break;
                }
            }
        }
        else if (Constant.D300List.contains(Constant.curPid)){
            if (curIndex == 0) {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon_press, getResources().getString(R.string.ctrl_clean_auto)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon, getResources().getString(R.string.ctrl_clean_auto)));
            }
            if (curIndex == 2) {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon_press, getResources().getString(R.string.ctrl_clean_spot)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon, getResources().getString(R.string.ctrl_clean_spot)));
            }
            if (curIndex == 3) {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon_press, getResources().getString(R.string.ctrl_clean_wall)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon, getResources().getString(R.string.ctrl_clean_wall)));
            }
            if (curIndex == 4) {
                list.add(new CommandItem(R.drawable.lightning_ing_icon, getResources().getString(R.string.ctrl_find_sta)));
            } else {
                list.add(new CommandItem(R.drawable.lightning_icon, getResources().getString(R.string.ctrl_find_sta)));
            }
            list.add(new CommandItem(R.drawable.find_robbot_icon, getResources().getString(R.string.ctrl_find_robbot)));
            //风机等级
            switch (fanLevel){
                case 1:
                    list.add(new CommandItem(R.drawable.fan_1_icon,getResources().getString(R.string.fan_level)));
                    break;
                case 2:
                    list.add(new CommandItem(R.drawable.fan_2_icon,getResources().getString(R.string.fan_level)));
                    break;
                case 3:
                    list.add(new CommandItem(R.drawable.fan_3_icon,getResources().getString(R.string.fan_level)));
                    break;
            }
        }
        else {
            if (curIndex == 0) {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon_press, getResources().getString(R.string.ctrl_clean_auto)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon, getResources().getString(R.string.ctrl_clean_auto)));
            }
            if (curIndex == 1) {
                list.add(new CommandItem(R.drawable.clean_mode_random_icon_press, getResources().getString(R.string.ctrl_clean_random)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_random_icon, getResources().getString(R.string.ctrl_clean_random)));
            }
            if (curIndex == 2) {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon_press, getResources().getString(R.string.ctrl_clean_spot)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon, getResources().getString(R.string.ctrl_clean_spot)));
            }
            if (curIndex == 3) {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon_press, getResources().getString(R.string.ctrl_clean_wall)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon, getResources().getString(R.string.ctrl_clean_wall)));
            }
            if (curIndex == 4) {
                list.add(new CommandItem(R.drawable.lightning_ing_icon, getResources().getString(R.string.ctrl_find_sta)));
            } else {
                list.add(new CommandItem(R.drawable.lightning_icon, getResources().getString(R.string.ctrl_find_sta)));
            }
            list.add(new CommandItem(R.drawable.find_robbot_icon, getResources().getString(R.string.ctrl_find_robbot)));
            //风机等级
            switch (fanLevel){
                case 1:
                    list.add(new CommandItem(R.drawable.fan_1_icon,getResources().getString(R.string.fan_level)));
                    break;
                case 2:
                    list.add(new CommandItem(R.drawable.fan_2_icon,getResources().getString(R.string.fan_level)));
                    break;
                case 3:
                    list.add(new CommandItem(R.drawable.fan_3_icon,getResources().getString(R.string.fan_level)));
                    break;
            }
        }
        // The adapter gets the refilled list, so the grid shows this rebuild right away.
        mAdapter.setNewData(list);
        return list;
    }


    /**
     * 获取状态
     */
    private void getState() {
        // Four data points are requested. The try block catches a null from a missing commandMap
        // key or an unset Constant.mDevice, so a failure is only printed.
        try {
            List<String> list = new ArrayList<String>();
            list.add(Constant.commandMap.get("FAN_MAX").getDp());
            list.add(Constant.commandMap.get("WORK_STATUS").getDp());
            list.add(Constant.commandMap.get("CLEAN_WALL").getDp());
            list.add(Constant.commandMap.get("CLEAN_SWITCH").getDp());
            if(list.size() != 0){
                // The callback only reports success or failure. The values themselves reach the
                // screen through the event subscribers, not here.
                Constant.mDevice.getDpList(list, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // On error the device's code and message are shown together in one toast.
                        showOneToast("getDpError:" + code + "----" + error);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("Jim", "获取状态成功");
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clean status is the only event that sets a new curIndex; the others reuse it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanStatus(CleanStatusBean bean){
        setCleanState(bean.getCleanStatus());
    }

    /**
     * 设置清扫状态
     * @param status
     */
    private void setCleanState(String status) {
        // This maps the reported mode string to a tile index. For example, a D900 "spiral" gives
        // level 2 and highlights the spot tile. Other pids use "clean_auto" through "find_sta", so
        // "find_sta" gives 4 and lights the dock tile. "standby", the literal text "null" and any
        // unknown string all end at -1, with no highlight. A null status throws in the String
        // switch.
        if (Constant.D900List.contains(Constant.curPid)) {
            int level = -1;
            switch (status) {
                case "smart":
                    level = 0;
                    break;
                case "random":
                    level = 1;
                    break;
                case "spiral":
                    level = 2;
                    break;
                case "wall_follow":
                    level = 3;
                    break;
                case "chargego":
                    level = 4;
                    break;
                case "standby":
                    level = 5;
                    break;
            }
            // Levels 0 to 4 pass through as the same curIndex. Level 5 and the unmatched -1 both
            // clear the highlight.
            switch (level) {
                case 0:
                    initCommandList(commandList,0);
                    break;
                case 1:
                    initCommandList(commandList,1);
                    break;
                case 2:
                    initCommandList(commandList,2);
                    break;
                case 3:
                    initCommandList(commandList,3);
                    break;
                case 4:
                    initCommandList(commandList,4);
                    break;
                case 5:
                    initCommandList(commandList,-1);
                    break;
                default:
                    initCommandList(commandList,-1);
                    break;
            }
        } else {
            int level = -1;
            switch (status) {
                case "clean_auto":
                    level = 0;
                    break;
                case "clean_random":
                    level = 1;
                    break;
                case "clean_spot":
                    level = 2;
                    break;
                case "clean_wall":
                    level = 3;
                    break;
                case "find_sta":
                    level = 4;
                    break;
                case "null":
                    level = 5;
                    break;
            }
            switch (level) {
                case 0:
                    initCommandList(commandList,0);
                    break;
                case 1:
                    initCommandList(commandList,1);
                    break;
                case 2:
                    initCommandList(commandList,2);
                    break;
                case 3:
                    initCommandList(commandList,3);
                    break;
                case 4:
                    initCommandList(commandList,4);
                    break;
                case 5:
                    initCommandList(commandList,-1);
                    break;
                default:
                    initCommandList(commandList,-1);
                    break;
            }
        }
    }

    /**
     * 显示风机dialog
     */
    private void showFanDialog(){
        // On first use the dialog is built with the wind_power labels. The listener matches the
        // picked label against that array by text: position 0 sends FAN_STOP, 1 FAN_NORMAL and 2
        // FAN_MAX, and any other label sends nothing.
        if (mWindPowerDialog == null) {
            //风机点击事件
            mWindPowerDialog = new WheelPickerDialog(this, R.string.select_wind_power, R.array.wind_power, new WheelPickerDialog.OnSelectListener() {
                @Override
                public void select(String value) {
                    // The array is loaded again on each selection, so the check uses the labels
                    // for the current locale.
                    String[] array = getResources().getStringArray(R.array.wind_power);
                    if (value.equals(array[0])) {
                        CommandUtils.selectWindPower(Constant.commandMap.get("FAN_STOP").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    } else if (value.equals(array[1])) {
                        CommandUtils.selectWindPower(Constant.commandMap.get("FAN_NORMAL").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    } else if (value.equals(array[2])) {
                        CommandUtils.selectWindPower(Constant.commandMap.get("FAN_MAX").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }
                }
            });
        }
        mWindPowerDialog.show();
    }

    /**
     * 设置水泵Dialg
     */
    private void showWaterDialog(){
        if (mWaterDialog == null){
            // Positions 0, 1 and 2 of the wind_power labels send WATER_MIN, WATER_NORNAL and
            // WATER_MAX. As with the fan, the tile changes only when a WaterStatusBean arrives.
            mWaterDialog = new WheelPickerDialog(this, R.string.select_water, R.array.wind_power, new WheelPickerDialog.OnSelectListener() {
                @Override
                public void select(String value) {
                    String[] array = getResources().getStringArray(R.array.wind_power);
                    if (value.equals(array[0])) {
                        CommandUtils.selectWater(Constant.commandMap.get("WATER_MIN").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    } else if (value.equals(array[1])) {
                        CommandUtils.selectWater(Constant.commandMap.get("WATER_NORNAL").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    } else if (value.equals(array[2])) {
                        CommandUtils.selectWater(Constant.commandMap.get("WATER_MAX").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }
                }
            });
        }
        mWaterDialog.show();
    }

    /**
     * 设置压力状态Dialog
     */
    private void showPressureDialog(){
        if (mPressureDialog == null){
            // This one uses a two-entry list: position 0 sends PRESSURE_STATE_OPEN and position 1
            // sends PRESSURE_STATE_OFF. If the picked value matches neither, nothing is sent.
            mPressureDialog = new WheelPickerDialog(this, R.string.pressure_state, R.array.pressure_state_list, new WheelPickerDialog.OnSelectListener() {
                @Override
                public void select(String value) {
                    String[] array = getResources().getStringArray(R.array.pressure_state_list);
                    if (value.equals(array[0])) {
                        CommandUtils.setPressureState(Constant.commandMap.get("PRESSURE_STATE_OPEN").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    } else if (value.equals(array[1])) {
                        CommandUtils.setPressureState(Constant.commandMap.get("PRESSURE_STATE_OFF").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }
                }
            });
        }
        mPressureDialog.show();
    }
}
