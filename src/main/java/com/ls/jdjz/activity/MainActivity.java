/*
 * Runs the home screen. It finds or creates the user's first home through the Tuya home SDK, loads
 * that home's own and shared devices into a two-column grid, and opens a device screen when an
 * online device is tapped. Each refresh goes from getHomeList to getDevice: the home id is kept in
 * Constant.homeId and in preferences, and onResume reloads devices from the stored id along with
 * the user's name and avatar. The selected device is kept in the Constant fields and in
 * DeviceManager, and a home-status callback from MapPresenter makes the next device load re-sync
 * that selection. Firebase push messages become system notifications, and a background version
 * check posts a message to mHandler that shows an update dialog.
 */
package com.ls.jdjz.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.RemoteMessage;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.DeviceAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.NotifyEvent;
import com.ls.jdjz.bean.RefreshBean;
import com.ls.jdjz.googlepush.MyFirebaseCallback;
import com.ls.jdjz.googlepush.MyFirebaseManager;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.presenter.IMapView;
import com.ls.jdjz.presenter.MapPresenter;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.utils.VersionChecker;
import com.ls.jdjz.utils.VersionCodeUtils;
import com.ls.jdjz.widget.CommonDialog;
import com.ls.jdjz.widget.RegularTextView;
import com.ls.jdjz.widget.UpdateDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IMapView so that MapPresenter can report home status changes through
 * onHomeStatusUpdate.
 */
public class MainActivity extends BaseActivity implements IMapView {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerview;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.ib_add_device)
    ImageButton mIbAdd;
    @BindView(R.id.layout_add_device)
    RelativeLayout mAddLayout;
    @BindView(R.id.ib_account)
    ImageButton mIbAccount;
    @BindView(R.id.tv_name)
    TextView mTvHomeName;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_forum)
    LinearLayout mForumLayout;
    @BindView(R.id.tv_name_short)
    RegularTextView mTvName;
    @BindView(R.id.iv_head)
    ImageView mIvHead;


    /**
     * Created in initRecyclerView and given deviceBeanList by getDevice through setNewData.
     */
    DeviceAdapter mDeviceAdapter;

    private MapPresenter mapPresenter;//涂鸦设备管理

    /**
     * Devices of the current home, owned ones first and then shared ones. The item click listener
     * indexes this list by adapter position, so its order must match what was last given to
     * mDeviceAdapter.
     */
    private ArrayList<DeviceBean>deviceBeanList = new ArrayList<>();
    /**
     * Set by onHomeStatusUpdate and cleared by the next successful getDevice that finds devices,
     * which then refreshes the saved current device from the reloaded list.
     */
    private boolean isUpdateDevice;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }
    /**
     * The message 'what' value that mHandler treats as a signal that a newer version exists;
     * onDestroy removes any such message still queued.
     */
    private static final int CODE=1001;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; refreshLayout and OnNotifyEvent receive
        // events only between these two calls.
        EventBus.getDefault().register(this);
        // The presenter is bound before any refresh starts, because getHomeList and addHome call
        // registeredHomeStatus on it.
        mapPresenter=new MapPresenter();
        mapPresenter.bindingView(this,this);

        // Installs the refresh listener and the adapter; getDevice writes into mDeviceAdapter, so
        // this has to run before any refresh can complete.
        initRecyclerView();
        initPush();

        getGoogleVersion();

        // 进入应用时自动执行下拉刷新
        mRefreshLayout.autoRefresh();
    }

    /**
     * Fetches the latest published version name off the main thread, then hands the comparison to
     * the main thread through mHandler.
     */
    private void getGoogleVersion() {
        MainActivity activity = MainActivity.this;
        new Thread(()->{
            VersionChecker version = new VersionChecker();
            try {
                String latestVersion;
                // get() blocks until the check finishes; running it on a new Thread keeps that
                // wait off the main thread, and any exception from it is only printed.
                latestVersion = version.execute().get();
                mHandler.post(()->{
                    // Both names go through VersionCodeUtils.getVersionCode before comparing. Only
                    // a strictly higher latest value leads to the dialog; a null result or an
                    // equal or lower value leaves the screen unchanged.
                    if (latestVersion!=null&&
                            VersionCodeUtils.getVersionCode(VersionCodeUtils.packageCode(activity))<VersionCodeUtils.getVersionCode(latestVersion)){
                        // Routed through handleMessage, which checks that the activity is still
                        // alive before building the dialog; onDestroy drops the message if it is
                        // still queued.
                        mHandler.sendEmptyMessage(CODE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Installs the push callback only when the "notify" preference is true, which is also the
     * default when it is unset. With it off, no token is sent to the Tuya push service and
     * incoming messages produce no notification from this code.
     */
    private void initPush() {
        boolean flag=PrefUtil.getDefault().getBoolean("notify",true);//接收消息开关
        if (flag){
            MyFirebaseManager.getInstance(this).setCallback(new MyFirebaseCallback() {
                @Override
                public void onGetToken(boolean isSuccess, String token) {
                    if (isSuccess) {
                        // Registers the Firebase token with the Tuya push service under the "fcm"
                        // type; failures are not shown to the user.
                        TuyaHomeSdk.getPushInstance().registerDevice(token, "fcm", new IResultCallback() {
                            @Override
                            public void onError(String s, String s1) {

                            }

                            @Override
                            public void onSuccess() {
                                Log.e("rrrrrr","获取token成功");
                            }
                        });
                    } else {
                        Log.e("rrrrrr","获取token失败");
                    }
                }

                @Override
                public void onNewToken(String token) {

                }

                @Override
                public void onDeletedMessages() {

                }

                @Override
                public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
                    sendNotification(remoteMessage);
                }

                @Override
                public void onMessageSent(String s) {

                }
            });
        }
    }
    /**
     * Builds a system notification from the message's notification title and body; tapping it
     * reopens MainActivity.
     */
    private void sendNotification(RemoteMessage msgBody) {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, any activities above an existing MainActivity in the task are closed
        // rather than a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "0")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(msgBody.getNotification().getTitle())
                        .setContentText(msgBody.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id "0" must match the one given to the builder above, because on Android
            // O and later a notification posted to a channel that was never created is not shown.
            // Creating an existing channel again is allowed.
            NotificationChannel channel = new NotificationChannel("0", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // A fixed id of 0 makes each new message replace the previous notification rather than add
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Any RefreshBean posted on the default EventBus starts a full pull-to-refresh on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(RefreshBean refreshBean){
        if (mRefreshLayout!=null){
            mRefreshLayout.autoRefresh();
        }

    }

    /**
     * Replaces the push callback with one like the callback initPush installs, but without
     * checking the "notify" preference; it also logs refreshed tokens and each message body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnNotifyEvent(NotifyEvent notifyEvent){
        MyFirebaseManager.getInstance(this).setCallback(new MyFirebaseCallback() {
            @Override
            public void onGetToken(boolean isSuccess, String token) {
                if (isSuccess) {
                    TuyaHomeSdk.getPushInstance().registerDevice(token, "fcm", new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {

                        }

                        @Override
                        public void onSuccess() {
                            Log.e("rrrrrr","获取token成功");
                        }
                    });
                } else {
                    Log.e("rrrrrr","获取token失败");
                }
            }

            @Override
            public void onNewToken(String token) {
                Log.d("rrrr","refreshToken"+token);
            }

            @Override
            public void onDeletedMessages() {

            }

            @Override
            public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
                Log.d("rrrrr","msgBody:"+remoteMessage.getNotification().getBody());
                sendNotification(remoteMessage);
            }

            @Override
            public void onMessageSent(String s) {

            }
        });
    }



    /**
     * Handles clicks for both add-device views, the drawer entries and the buttons that open and
     * close the drawer.
     */
    @OnClick({R.id.ib_add_device, R.id.layout_person_info,R.id.layout_add_device,
            R.id.iv_slider_close,R.id.ib_account,R.id.tv_help,R.id.tv_message_center,R.id.tv_setting,
            R.id.tv_more_service,R.id.tv_web,R.id.tv_forum})
    public void onViewClick(View view) {
        MainActivity context = MainActivity.this;
        Intent intent;
        switch (view.getId()) {
            case R.id.ib_add_device:
            case R.id.layout_add_device:
                startActivity(AddDevieActivity.class);
                break;
            case R.id.layout_person_info:
                startActivity(PersonInfoActivity.class);
                // The drawer is closed 500 ms later through mHandler rather than at once; each
                // drawer entry below follows the same pattern.
                mHandler.postDelayed(() -> mDrawerLayout.closeDrawer(Gravity.LEFT), 500);

                break;
            case R.id.tv_help:
                startActivity(HelpCenterActivity.class);
                mHandler.postDelayed(() -> mDrawerLayout.closeDrawer(Gravity.LEFT), 500);
                break;
            case R.id.tv_message_center:
                startActivity(MessageActivity.class);
                mHandler.postDelayed(() -> mDrawerLayout.closeDrawer(Gravity.LEFT), 500);

                break;
            case R.id.tv_setting:
                startActivity(SettingActivity.class);
                mHandler.postDelayed(() -> mDrawerLayout.closeDrawer(Gravity.LEFT), 500);
                break;
            case R.id.tv_more_service:
                startActivity(MoreHelpActivity.class);
                mHandler.postDelayed(() -> mDrawerLayout.closeDrawer(Gravity.LEFT), 500);
                break;
            case R.id.tv_web:
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("param_url", "https://mall.shop.example/index.html?from=pc");
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", getResources().getString(R.string.app_name));
                intent.putExtra("clickTime", System.currentTimeMillis());
                // A negative request code makes startActivityForResult behave like startActivity,
                // so no result comes back to this activity.
                startActivityForResult(intent, -1);
                break;
            case R.id.iv_slider_close://侧边菜单关闭
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.ib_account://侧边菜单打开
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
        }
    }
    /**
     * Runs on every return to this screen, so devices and user details are reloaded from the saved
     * home id even without a pull-to-refresh. A stored value of -1 means no home has been saved
     * yet, and getDevice then returns at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // An exception thrown in initUser is printed and also skips the getDevice call that
        // follows it.
        try {
            initUser();
            getDevice(PrefUtil.getDefault().getLong("homeId", -1));
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and calls DeviceManager.onDestroy, then drops any pending
        // update message so the dialog is not built for a destroyed screen.
        EventBus.getDefault().unregister(this);
        DeviceManager.getInstance().onDestroy();
        if (mHandler!=null) {
            mHandler.removeMessages(CODE);
        }
        super.onDestroy();
    }

    /**
     * Refresh entry point: reloads the home list, and that in turn reloads the devices.
     */
    private void initData() {
        getHomeList();
    }

    private void initRecyclerView() {
        //客户端不提供加载更多功能
        mRefreshLayout.setEnableLoadMore(false);
        MainActivity activity = MainActivity.this;
        // Every refresh, whether the user pulls it or autoRefresh starts it, goes through initData
        // and so queries the home list again.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> initData());

        // Two devices per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mDeviceAdapter = new DeviceAdapter(this);
        mRecyclerview.setAdapter(mDeviceAdapter);

        // 进入应用时自动执行下拉刷新
        mRefreshLayout.autoRefresh();

        // Opens the tapped device only when it is online; an offline device only shows a toast.
        mDeviceAdapter.setOnItemClickListener((BaseQuickAdapter, view, position) -> {
            // Taps are ignored while a refresh runs, because getDevice clears and refills
            // deviceBeanList when the refresh ends and the position could then point at a
            // different device.
            if (mRefreshLayout.getState()==RefreshState.Refreshing){
                return;
            }
            if (deviceBeanList.get(position).getIsOnline()){
                Constant.curPid=deviceBeanList.get(position).getProductId();
                Constant.deviceBean=deviceBeanList.get(position);

                LogUtil.e("DPSSSSSSSSSSSS",JSON.toJSONString(Constant.deviceBean.getDps())+
                        "---"+Constant.curPid+"---"+Constant.deviceBean.getDevId());

                // The selection is saved both in the Constant fields and in DeviceManager, and
                // findCurrentIndex later reads Constant.deviceBean or the saved position.
                DeviceManager.getInstance().saveDeviceBean(deviceBeanList.get(position));
                DeviceManager.getInstance().saveCurrentPid(deviceBeanList.get(position).getProductId());
                DeviceManager.getInstance().saveCurrentPosition(position);

                // Product ids listed in Constant.D800List open MachineLaserActivity, which also
                // receives the position; any other product opens MachineActivity with only the
                // devId.
                if (Constant.D800List.contains(deviceBeanList.get(position).getProductId())){
                    Intent intent=new Intent(activity, MachineLaserActivity.class);
                    intent.putExtra("devId",deviceBeanList.get(position).getDevId());
                    intent.putExtra("position", position);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(activity, MachineActivity.class);
                    intent.putExtra("devId",deviceBeanList.get(position).getDevId());
                    startActivity(intent);
                }

            }else {
                showOneToast(MainActivity.this.getString(R.string.offline));
            }

        });
        // A long press asks for confirmation and then removes the device, using one call for owned
        // devices and another for shared ones.
        mDeviceAdapter.setOnItemLongClickListener((BaseQuickAdapter, view, position) ->{
            CommonDialog commonDialog = new CommonDialog(MainActivity.this, activity.getString(R.string.laser_delete_device_tips), new CommonDialog.OnClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onClick() {
                    showWaitingDialog("", true);
                    // Owned devices go through removeDevice; devices marked isShare go through
                    // removeReceivedDevShare. Both paths close the waiting dialog and show the
                    // SDK's error text on failure.
                    if (!((DeviceBean) mDeviceAdapter.getItem(position)).isShare) {
                        TuyaHomeSdk.newDeviceInstance(((DeviceBean) mDeviceAdapter.getItem(position)).getDevId()).removeDevice(new IResultCallback() {

                            @Override
                            public void onError(String code, String error) {
                                dismissWaitingDialog();
                                showOneToast(error);
                            }

                            @Override
                            public void onSuccess() {
                                dismissWaitingDialog();
                                if (mRefreshLayout!=null) {
                                    // A successful removal starts a refresh, which reloads the
                                    // list and shows the add-device layout if nothing is left.
                                    mRefreshLayout.autoRefresh();
                                }
                            }
                        });
                    } else {
                        TuyaHomeSdk.getDeviceShareInstance().removeReceivedDevShare(((DeviceBean) mDeviceAdapter.getItem(position)).getDevId(), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                dismissWaitingDialog();
                                showOneToast(error);
                            }

                            @Override
                            public void onSuccess() {
                                dismissWaitingDialog();
                                if (mRefreshLayout!=null) {
                                    mRefreshLayout.autoRefresh();
                                }
                            }
                        });

                    }

                }
            });
            commonDialog.show();
            // Returning true consumes the long press so no click follows it.
            return true;
        });
    }

    /*涂鸦部分*/
    private void getHomeList() {
        // Asks the Tuya SDK for the user's homes. With none it creates a home; otherwise it always
        // uses the first home returned.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // An empty list sends the call to addHome, and no device load follows on that
                // path.
                if (homeBeans.size() == 0) {
                    addHome();
                } else {
                    Constant.homeId = homeBeans.get(0).getHomeId();
                    // Registers this home with MapPresenter; its IMapView callback,
                    // onHomeStatusUpdate, sets isUpdateDevice.
                    mapPresenter.registeredHomeStatus(Constant.homeId);
                    // The id is saved so that onResume can reload devices without querying the
                    // home list again.
                    PrefUtil.getDefault().saveLong("homeId", homeBeans.get(0).getHomeId());
                    getDevice(Constant.homeId);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // Both refresh and load-more are finished on error so the refresh indicator stops.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                showOneToast(error);
            }
        });
    }

    /**
     * Creates a home with a fixed name, zero longitude and latitude, an empty place name and no
     * rooms, then stores and registers it the way getHomeList does for the first home, but loads
     * no devices.
     */
    private void addHome() {

        TuyaHomeSdk.getHomeManagerInstance().createHome("晨光家居", 0, 0, "", new ArrayList<>(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (mRefreshLayout != null) {
                    // The refresh is finished here because no device query follows the new home.
                    mRefreshLayout.finishRefresh();
                }

                Constant.homeId = bean.getHomeId();
                mapPresenter.registeredHomeStatus(Constant.homeId);
                PrefUtil.getDefault().saveLong("homeId", bean.getHomeId());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                showOneToast(errorMsg);
            }
        });
    }

    /**
     * Loads the home's details and rebuilds deviceBeanList from them; -1 is the default that
     * preferences return when no home id was stored.
     */
    private void getDevice(long homeId) {
        if (homeId == -1) return;
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                try {
                    // The list is cleared in place first, so repeated loads never duplicate
                    // entries. Owned devices are appended before shared ones: for example, 2 owned
                    // devices and 1 shared device give size 3, with the shared one at index 2.
                    deviceBeanList.clear();
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                    }

                    for (int i = 0; i < bean.getDeviceList().size(); i++) {
                        deviceBeanList.add(bean.getDeviceList().get(i));
                    }
                    for (int i = 0; i < bean.getSharedDeviceList().size(); i++) {
                        deviceBeanList.add(bean.getSharedDeviceList().get(i));
                    }

                    // A non-empty list hides the large add-device layout and shows the small add
                    // button; an empty list does the reverse.
                    if (deviceBeanList.size() != 0) {
                        mAddLayout.setVisibility(View.GONE);
                        mIbAdd.setVisibility(View.VISIBLE);
                        // The flag is only consumed when devices exist; with an empty list it
                        // stays set for a later load.
                        if (isUpdateDevice) {
                            isUpdateDevice = false;
                            // Looks the current device up again in the reloaded list, since its
                            // position may have changed.
                            int index = findCurrentIndex();
                            // If the current device is no longer in the list, the saved selection
                            // is left unchanged.
                            if (index != -1) {
                                DeviceBean deviceBean = deviceBeanList.get(index);

                                Constant.curPid=deviceBean.getProductId();
                                Constant.deviceBean=deviceBean;

                                DeviceManager.getInstance().saveDeviceBean(deviceBean);
                                DeviceManager.getInstance().saveCurrentPid(deviceBean.getProductId());
                                DeviceManager.getInstance().saveCurrentPosition(index);
                            }
                        }
                    } else {
                        mAddLayout.setVisibility(View.VISIBLE);
                        mIbAdd.setVisibility(View.GONE);
                    }
                    mDeviceAdapter.setNewData(deviceBeanList);

                } catch (Exception e) {
                    // Any exception during the rebuild is only printed; by then the refresh may
                    // already have been finished above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                showOneToast(error);
            }
        });
    }

    private void initUser(){

        // With no avatar URL, the initial letter in mTvName takes the place of the image;
        // otherwise Glide loads the URL cropped to a circle.
        if (TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getHeadPic())){
            mIvHead.setVisibility(View.GONE);
            mTvName.setVisibility(View.VISIBLE);
        }else {
            Glide.with(this).load(TuyaHomeSdk.getUserInstance().getUser().getHeadPic())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvHead);
            mIvHead.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.GONE);
        }

        // The display name falls back from nickname to email to mobile number. The same text goes
        // into both name fields and its first character into mTvName, so a nickname "Sam" shows
        // "S".
        if (TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getNickName())){
            if (TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getEmail())){
                mTvHomeName.setText(TuyaHomeSdk.getUserInstance().getUser().getMobile());
                mTvUserName.setText(TuyaHomeSdk.getUserInstance().getUser().getMobile());
                mTvName.setText(TuyaHomeSdk.getUserInstance().getUser().getMobile().substring(0,1));
            }else {
                mTvHomeName.setText(TuyaHomeSdk.getUserInstance().getUser().getEmail());
                mTvUserName.setText(TuyaHomeSdk.getUserInstance().getUser().getEmail());
                mTvName.setText(TuyaHomeSdk.getUserInstance().getUser().getEmail().substring(0,1));
            }

        }else {
            mTvHomeName.setText(TuyaHomeSdk.getUserInstance().getUser().getNickName());
            mTvUserName.setText(TuyaHomeSdk.getUserInstance().getUser().getNickName());
            mTvName.setText(TuyaHomeSdk.getUserInstance().getUser().getNickName().substring(0,1));
        }
    }

    /**
     * Returns the index in deviceBeanList of the current device, or -1. When Constant.deviceBean
     * is set, it matches by devId and returns -1 if there is no match, without trying the saved
     * position. Otherwise it uses DeviceManager's saved position only if that fits the list: a
     * saved 3 with 2 devices gives -1, and a saved 1 gives 1.
     */
    private int findCurrentIndex() {
        if (Constant.deviceBean != null) {
            for (int i = 0; i < deviceBeanList.size(); i++) {
                if (TextUtils.equals(deviceBeanList.get(i).getDevId(), Constant.deviceBean.getDevId())) {
                    return i;
                }
            }
            return -1;
        }
        int pos = DeviceManager.getInstance().getCurrentPosition();
        return pos >= 0 && pos < deviceBeanList.size() ? pos : -1;
    }

    /**
     * Only sets a flag; the re-sync itself happens on the next successful getDevice.
     */
    @Override
    public void onHomeStatusUpdate() {
        isUpdateDevice=true;
    }

    /**
     * Created with the activity on the main thread, so handleMessage and the runnables posted to
     * it run there; the only message handled is CODE.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what==CODE) {
                // The version check can finish after the user has left, so the dialog is skipped
                // when the activity is finishing or destroyed.
                if (MainActivity.this.isDestroyed() || MainActivity.this.isFinishing()) {
                    return;
                }
                UpdateDialog updateDialog = new UpdateDialog(MainActivity.this, MainActivity.this.getString(R.string.New_version_available_update_now), new UpdateDialog.OnSelectListener() {
                    @Override
                    public void confirm(String content) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Tries a store app first through the market scheme; when resolveActivity
                        // finds nothing that handles it, the same package page is opened as a web
                        // address instead.
                        intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {//可以接收

                            startActivity(intent);
                        } else {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                            startActivity(intent);
                        }
                    }
                });
                updateDialog.show();

            }
        }
    };
}
