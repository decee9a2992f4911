/*
 * Shows a device's timers for task "task01" in a pull-to-refresh list and keeps that task at
 * exactly seven timers, one per weekday. Each refresh runs initData. A null timer list starts a
 * chain: addAppointment adds seven 09:00 timers one after another, closeAppointment switches each
 * off, and then initData runs again. A list that is not seven timers with distinct loop masks is
 * trimmed one timer at a time, with a refetch after each removal. Once the set is valid it is
 * ordered by sortTimerList and shown, and tapping an entry opens ModifyScheduleDialog for that
 * timer. The fields addedDays, repeat and closeIndex carry state between the asynchronous
 * callbacks of these chains.
 */
package com.ls.jdjz.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.AppointmentAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.BaseFragment;
import com.ls.jdjz.bean.RefreshData;
import com.ls.jdjz.widget.ModifyScheduleDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    private AppointmentAdapter adapter;
    private String devId;

    private String time = "";

    private String pid = "";

    /**
     * Data-point values sent with every new timer. They are filled once in onViewCreated from the
     * product id; for example, a product in D900List sends dp "3" with "smart".
     */
    private Map<String, Object> commandMap = new HashMap<>();

    /**
     * Counts the timers added in the current build chain, from 0 to 7. The seventh success ends
     * adding and starts switching the timers off.
     */
    private int addedDays = 0;

    /**
     * Seven-character weekday mask for the next timer to add. It starts with only the first
     * character set, and each successful add moves the single 1 one place to the right.
     */
    private String repeat = "1000000";
    /**
     * Index of the next timer for closeAppointment to switch off, running from 0 to 7.
     */
    private int closeIndex = 0;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so each view lifetime subscribes
        // once; EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
        // Must run before the product check below because it reads pid from the arguments. Without
        // it pid would still be "" and every device would fall through to the "102" branch.
        initRecyclerView();

        if (Constant.D900List.contains(pid)) {
            commandMap.put("3", "smart");
        } else if (Constant.D200List.contains(pid)) {
            commandMap.put("3", "random");
        } else {
            commandMap.put("102", "clean_auto");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment;
    }

    /**
     * Any posted RefreshData triggers a pull-to-refresh on the main thread, and that reaches
     * initData through the refresh listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshData data) {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initRecyclerView() {
        // The arguments must carry "devId" and "pid"; a null getArguments() throws here.
        devId = getArguments().getString("devId");
        pid = getArguments().getString("pid");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new AppointmentAdapter((BaseActivity) getActivity(), devId);
        recyclerView.setAdapter(adapter);

        mRefreshLayout.setEnableLoadMore(false);
        // Every refresh, whether manual or from autoRefresh, reloads the timers through initData.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> initData());

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The dialog receives the tapped timer's time, loop mask and ids, plus the device and
            // product ids, so it can edit that one timer.
            Timer timer = adapter.getItem(position);
            ModifyScheduleDialog modifyScheduleDialog = new ModifyScheduleDialog();
            Bundle bundle = new Bundle();
            bundle.putString("time", timer.getTime());
            bundle.putString("repeat", timer.getLoops());
            bundle.putString("timeId", timer.getTimerId());
            bundle.putString("dpId", timer.getDpId());
            bundle.putString("devId", devId);
            bundle.putString("pid", pid);

            modifyScheduleDialog.setArguments(bundle);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            //设置Fragment进入退出的动画效果，这里是一个渐变效果
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            modifyScheduleDialog.show(ft, "df");
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the timers each time the fragment resumes.
        mRefreshLayout.autoRefresh();
    }

    private void initData() {
        // Branches on the fetched list. A null list builds the seven timers, and a wrong count or
        // duplicate masks removes one timer and retries. Only a valid set stops the spinner and is
        // displayed.
        TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask("task01", devId, new IGetTimerWithTaskCallback() {
            @Override
            public void onSuccess(TimerTask timerTask) {
                if (timerTask.getTimerList() == null) {
                    // Resets the chain state before building, because these fields keep the values
                    // left by an earlier chain.
                    addedDays = 0;
                    repeat = "1000000";
                    closeIndex = 0;
                    addAppointment();
                } else {
                    // isHas7Day reads indexes 0 to 6, so it is reached only when the size is
                    // exactly seven.
                    if (timerTask.getTimerList().size() != 7) {
                        removeAllAppointment(timerTask);
                    } else {
                        if (!isHas7Day(timerTask.getTimerList())) {
                            removeAllAppointment(timerTask);
                        } else {
                            // Callbacks can arrive after unbind has set mRefreshLayout to null; in
                            // that case the adapter is not updated either.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                ArrayList<Timer> timerList = sortTimerList(timerTask.getTimerList());
                                adapter.setNewData(timerList);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String s, String s1) {
                showOneToast(s1);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    private void removeAllAppointment(TimerTask timerTask) {
        // Removes only the first timer, and the success callback refetches. A list of nine timers
        // therefore shrinks by one per round and is re-checked after each removal.
        Timer timer = timerTask.getTimerList().get(0);
        Log.i("Jim", "删除:" + timer.getTimerId());
        TuyaHomeSdk.getTimerManagerInstance().removeTimerWithTask("task01", devId, timer.getTimerId(), new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                initData();
            }

            @Override
            public void onError(String s, String s1) {
                showOneToast(s1);
            }
        });
    }

    //依次为一周七天各添加一个定时，全部添加后再逐个关闭
    private void addAppointment() {
        time = "09:00";
        // Each call adds one 09:00 timer with the current repeat mask and commandMap. The next
        // call is made only from this success callback, so the seven adds run strictly in order.
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask("task01", devId, repeat, commandMap, time, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                addedDays++;
                if (addedDays < 7) {
                    Log.i("Jim", "日期来了:" + addedDays);
                    // Trace: after the first add, addedDays is 1 and repeat becomes "0100000";
                    // after the sixth it becomes "0000001", and the seventh success skips this
                    // block.
                    if (addedDays == 1)
                        repeat = "0100000";
                    else if (addedDays == 2)
                        repeat = "0010000";
                    else if (addedDays == 3)
                        repeat = "0001000";
                    else if (addedDays == 4)
                        repeat = "0000100";
                    else if (addedDays == 5)
                        repeat = "0000010";
                    else if (addedDays == 6)
                        repeat = "0000001";


                    addAppointment();
                } else
                    TuyaHomeSdk.getTimerManagerInstance().getTimerWithTask("task01", devId, new IGetTimerWithTaskCallback() {
                        @Override
                        public void onSuccess(TimerTask timerTask) {
                            closeAppointment(timerTask);
                        }

                        @Override
                        public void onError(String s, String s1) {
                            showOneToast(s1);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }
                        }
                    });
            }

            @Override
            public void onError(String s, String s1) {
                showOneToast(s1);
                // Ends the chain; a later refresh removes the partial set and builds it again.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    private void closeAppointment(TimerTask timerTask) {
        try {
            // Switches off the timer at closeIndex. The success callback advances the index and
            // recurses, so the seven updates also run one at a time. The last update hands back to
            // initData, which then finds a valid set and shows it.
            if (closeIndex < 7) {
                Timer timer = timerTask.getTimerList().get(closeIndex);
                TuyaHomeSdk.getTimerManagerInstance()
                        .updateTimerStatusWithTask("task01", devId, timer.getTimerId(), false,
                                new IResultStatusCallback() {
                                    @Override
                                    public void onSuccess() {
                                        closeIndex++;
                                        if (closeIndex < 7) {
                                            Log.i("Jim", "关闭定时" + closeIndex);
                                            closeAppointment(timerTask);
                                        } else {
                                            initData();
                                        }

                                    }

                                    @Override
                                    public void onError(String s, String s1) {
                                        showOneToast(s1);
                                    }
                                });
            }
        } catch (Exception e) {

        }
    }

    //按周一到周日的顺序排列定时
    private ArrayList<Timer> sortTimerList(ArrayList<Timer> list) {
        // Moves each known mask to a fixed slot: "0100000" to 0, "0010000" to 1, and so on through
        // "0000001" to 5, with "1000000" to 6. After a swap, i steps back so the element just
        // moved into position i is examined too. For example, with "1000000" at index 0, slots 6
        // and 0 are swapped and i=0 is checked again. It relies on the masks being distinct, which
        // initData checks first.
        for (int i = 0; i < list.size(); i++) {
            Timer timer = list.get(i);
            if (timer.getLoops().equals("0100000")) {
                if (i != 0) {
                    Collections.swap(list, 0, i);
                    i--;
                }

            } else if (timer.getLoops().equals("0010000")) {
                if (i != 1) {
                    Collections.swap(list, 1, i);
                    i--;
                }

            } else if (timer.getLoops().equals("0001000")) {
                if (i != 2) {
                    Collections.swap(list, 2, i);
                    i--;
                }

            } else if (timer.getLoops().equals("0000100")) {
                if (i != 3) {
                    Collections.swap(list, 3, i);
                    i--;
                }

            } else if (timer.getLoops().equals("0000010")) {
                if (i != 4) {
                    Collections.swap(list, 4, i);
                    i--;
                }

            } else if (timer.getLoops().equals("0000001")) {
                if (i != 5) {
                    Collections.swap(list, 5, i);
                    i--;
                }

            } else if (timer.getLoops().equals("1000000")) {
                if (i != 6) {
                    Collections.swap(list, 6, i);
                    i--;
                }
            }
        }
        return list;
    }

    //检查七个定时的重复日期是否互不相同
    private boolean isHas7Day(ArrayList<Timer> timerList) {
        List<String> repeatList = new ArrayList<>();
        repeatList.add("0");
        repeatList.add("0");
        repeatList.add("0");
        repeatList.add("0");
        repeatList.add("0");
        repeatList.add("0");
        repeatList.add("0");
        // Compares every ordered pair of the first seven timers, and any two equal masks, such as
        // two "0100000" timers, make the result false. The break leaves only the inner loop, but
        // is7Day stays false.
        boolean is7Day = true;
        for (int i = 0; i < 7; i++) {
            Timer timer1 = timerList.get(i);
            for (int j = 0; j < 7; j++) {
                Timer timer2 = timerList.get(j);
                if (j != i) {
                    if (timer2.getLoops().equals(timer1.getLoops())) {
                        is7Day = false;
                        break;
                    }
                }
            }
        }
        return is7Day;
    }


}
