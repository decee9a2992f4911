/*
 * Keeps a device's "task01" timer group at exactly seven timers and lists them. Each refresh
 * fetches the group. When the group has no timer list, seven 09:00 timers are created one after
 * another with single-day repeat masks and are then disabled one by one. When the count is not
 * seven or two timers share a mask, the first timer is deleted and the group is fetched again.
 * Only a group of seven distinct masks is sorted and handed to the adapter. Creation, disabling
 * and deletion each chain through callbacks that end by calling initData, with dayIndex, repeat
 * and closeIndex carrying state between those callbacks.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.AppointmentAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.RefreshData;
import com.ls.jdjz.widget.AppointScheduleDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.mStatusView)
    View mStatusView;

    private AppointmentAdapter adapter;

    /**
     * Device id from the launching intent. It must be set before initRecyclerView builds the
     * adapter and before any timer call.
     */
    private String devId;
    private String time = "";
    /**
     * Product id read once when the activity is constructed. It selects what commandMap holds and
     * is passed to the edit dialog.
     */
    private String pid = Constant.curPid;
    /**
     * Number of timers created so far in the current creation chain, from 0 to 7. It is reset to 0
     * only when a fetch returns no timer list.
     */
    private int dayIndex = 0;
    /**
     * Seven-character repeat mask for the next timer to create. After each success the creation
     * chain moves its single '1' one place to the right.
     */
    private String repeat = "1000000";
    /**
     * Index of the next timer to disable in closeAppointment. It counts from 0 to 7 and is reset
     * together with dayIndex.
     */
    private int closeIndex = 0;
    /**
     * Maps a data point id to the value that every created timer sends; it is filled once in
     * onCreate.
     */
    private Map<String, Object> commandMap = new HashMap<>();


    @Override
    protected int getLayoutID() {
        return R.layout.activity_appointment;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so RefreshData events reach refresh()
        // only while the activity exists.
        EventBus.getDefault().register(this);
        devId = getIntent().getStringExtra("devId");
        mTitleBar.leftExit(this);
        // Runs after devId is read because the adapter is built with it.
        initRecyclerView();

        // The product lists are checked in order, so a pid found in more than one list takes the
        // first match. Any other pid falls back to data point 102.
        if (Constant.D800List.contains(pid)) {
            commandMap.put("104", "smart");
        }else  if (Constant.D900List.contains(pid)) {
            commandMap.put("3", "smart");
        }else  if (Constant.D200List.contains(pid)) {
            commandMap.put("3", "random");
        } else {
            commandMap.put("102", "clean_auto");
        }

    }

    @OnClick({

    })
    public void onViewClick(View v) {
        switch (v.getId()) {

        }
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adapter =new AppointmentAdapter((BaseActivity) getActivity(),devId);
        recyclerView.setAdapter(adapter);

        // Only pull-to-refresh is used, and its listener reloads the whole timer group through
        // initData.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });

        // Passes the tapped timer's time, repeat mask, timer id and data point id, plus devId and
        // pid, to the edit dialog as arguments.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Timer item = adapter.getItem(position);
            AppointScheduleDialog dialog = new AppointScheduleDialog();
            Bundle bundle = new Bundle();
            bundle.putString("time",item.getTime());
            bundle.putString("repeat",item.getLoops());
            bundle.putString("timeId",item.getTimerId());
            bundle.putString("dpId",item.getDpId());
            bundle.putString("devId",devId);
            bundle.putString("pid",pid);
            dialog.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dialog.show(ft, "df");
        });

    }


    /**
     * Runs on the main thread for each posted RefreshData event. autoRefresh fires the refresh
     * listener and so calls initData; the null check skips this when the bound view is not set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshData refreshData){
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }



    /**
     * Reloads the timer group every time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Worked cases: no timer list starts the creation chain; eight timers delete one and fetch
     * again; seven timers with two equal masks also delete one; seven distinct masks stop the
     * spinner and show the list sorted. Errors only stop the spinner.
     */
    private void initData() {
        TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask("task01", devId, new IGetTimerWithTaskCallback() {
            public void onSuccess(TimerTask timerTask) {
                // Counters and mask are reset here so the creation chain starts from the first
                // mask even after an earlier chain stopped partway.
                if (timerTask.getTimerList() == null){
                    dayIndex = 0;
                    repeat = "1000000";
                    closeIndex = 0;
                    addAppointment();
                }else if (timerTask.getTimerList().size() != 7) {
                    removeAllAppointment(timerTask);
                }else if (!isHas7Day(timerTask.getTimerList())){
                    removeAllAppointment(timerTask);
                } else {
                    // The list is shown only while the refresh view is still bound.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        ArrayList<Timer> timerList = sortTimerList(timerTask.getTimerList());
                        adapter.setNewData(timerList);
                    }

                }
            }

            public void onError(String s, String s1) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }



    /**
     * Recursive creation chain: each call adds one timer with the current repeat mask, and each
     * success starts the next call until seven timers exist.
     */
    private void addAppointment() {
        time = "09:00";
        // Creates one 09:00 timer with the current mask. An error ends the chain; a later refresh
        // removes the partial set and builds it again.
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask("task01", devId, repeat, commandMap, time, new IResultStatusCallback() {
            public void onError(String errorCode, String errorMsg) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }

            public void onSuccess() {
                // Trace: after the first success dayIndex is 1 and the mask becomes 0100000; after
                // the sixth it is 6 and the mask is 0000001. The seventh success makes it 7 and
                // leaves the chain.
                dayIndex++;
                if (dayIndex < 7) {
                    Log.i("Jim","日期来了:"+dayIndex);
                    if (dayIndex == 1) {
                        repeat = "0100000";
                    } else if (dayIndex == 2) {
                        repeat = "0010000";
                    } else if (dayIndex == 3) {
                        repeat = "0001000";
                    } else if (dayIndex == 4) {
                        repeat = "0000100";
                    } else if (dayIndex == 5) {
                        repeat = "0000010";
                    } else if (dayIndex == 6) {
                        repeat = "0000001";
                    }
                    addAppointment();
                } else {
                    // All seven timers exist now, so the group is fetched again to obtain their
                    // timer ids for disabling.
                    TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask("task01", devId, new IGetTimerWithTaskCallback() {
                        public void onSuccess(TimerTask timerTask) {
                            closeAppointment(timerTask);
                        }

                        public void onError(String s, String s1) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Disables timers one per callback in list order, starting at closeIndex. After the seventh
     * success, initData reloads and, finding seven distinct masks, shows them. The list must hold
     * at least seven timers.
     */
    private void closeAppointment(TimerTask timerTask) {

        if (closeIndex < 7) {
            Timer timer = timerTask.getTimerList().get(closeIndex);
            TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask("task01", devId, timer.getTimerId(), false, new IResultStatusCallback() {
                public void onError(String errorCode, String errorMsg) {
                }

                public void onSuccess() {
                    closeIndex++;
                    if (closeIndex < 7) {
                        Log.i("Jim","关闭定时"+closeIndex);
                        closeAppointment(timerTask);
                    }else {
                        initData();
                    }
                }
            });
        }


    }

    //根据loops 重新排列 list
    private ArrayList<Timer> sortTimerList(ArrayList<Timer> timerList) {
        // Moves each single-day mask to a fixed slot: 0100000 to index 0 through 0000001 to index
        // 5, and 1000000 to index 6. After a swap, i is decremented so the element swapped into
        // position i is checked again. Example: if index 0 holds 1000000, it goes to index 6 and
        // the element that was there is then examined at index 0. Callers pass only lists that
        // isHas7Day accepted, and a mask matching none of these is left in place.
        for (int i = 0; i < timerList.size(); i++) {
            Timer timer = timerList.get(i);
            if (timer.getLoops().equals("0100000")) {
                if (i != 0) {
                    Collections.swap(timerList, 0, i);
                    i--;
                }
            }else if (timer.getLoops().equals("0010000")){
                if (i != 1) {
                    Collections.swap(timerList, 1, i);
                    i--;
                }
            }else if (timer.getLoops().equals("0001000")) {
                if (i != 2) {
                    Collections.swap(timerList, 2, i);
                    i--;
                }
            }else if (timer.getLoops().equals("0000100")) {
                if (i != 3) {
                    Collections.swap(timerList, 3, i);
                    i--;
                }
            }else if (timer.getLoops().equals("0000010")) {
                if (i != 4) {
                    Collections.swap(timerList, 4, i);
                    i--;
                }
            }else if (timer.getLoops().equals("0000001")) {
                if (i != 5) {
                    Collections.swap(timerList, 5, i);
                    i--;
                }
            }else if (timer.getLoops().equals("1000000")) {
                if (i != 6) {
                    Collections.swap(timerList, 6, i);
                    i--;
                }
            }

        }
        return timerList;
    }



    /**
     * Deletes only the first timer of the group. The success callback fetches again, so an
     * oversized or duplicated group shrinks by one per round trip until initData accepts it or
     * receives no list. The list must not be empty.
     */
    private void removeAllAppointment(TimerTask timerTask) {
        Timer timer = timerTask.getTimerList().get(0);
        Log.i("Jim","删除:"+timer.getTimerId());
        TuyaHomeSdk.getTimerManagerInstance().removeTimerWithTask("task01", devId, timer.getTimerId(), new IResultStatusCallback() {
            public void onError(String errorCode, String errorMsg) {
            }

            public void onSuccess() {
               initData();
            }
        });

    }


    /**
     * Returns false once any two of the first seven timers share a repeat string. Every ordered
     * pair is compared, and break leaves only the inner loop. It checks only that the masks
     * differ, not which masks are present, and expects at least seven timers.
     */
    private boolean isHas7Day(ArrayList<Timer> timerList) {
        ArrayList<String> dayList = new ArrayList<>();
        dayList.add("0");
        dayList.add("0");
        dayList.add("0");
        dayList.add("0");
        dayList.add("0");
        dayList.add("0");
        dayList.add("0");

        boolean isAllDiffrent  = true;
        for (int i = 0; i < 7; i++) {
            Timer timer1 = timerList.get(i);
            for (int j = 0; j < 7; j++) {
                Timer timer2 = timerList.get(j);

                if (j != i) {
                    if (timer2.getLoops().equals(timer1.getLoops())){
                        isAllDiffrent = false;
                        break;
                    }
                }
            }

        }
        return isAllDiffrent;
    }


    /**
     * Matches the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
