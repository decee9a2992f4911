/*
 * Lists an E-series device's timers through ESeriesAppmtPresenter. The presenter is bound to this
 * view with the device id and is also handed to the adapter, so each row's switch, edit and delete
 * go through it. The presenter reports back through the IESeriesAppmtView methods: setTimerList
 * fills the adapter, and showDialog and hideDialog wrap its requests with a waiting dialog. The
 * list is fetched once at start and again on every RefreshData event, so the add and edit screens
 * only need to post that event after saving.
 */
package com.ls.jdjz.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.ESeriesAppmtAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.RefreshData;
import com.ls.jdjz.presenter.ESeriesAppmtPresenter;
import com.ls.jdjz.presenter.IESeriesAppmtView;
import com.tuya.smart.sdk.bean.Timer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The E-series schedule list of one device (extra "devId"): each row switches a schedule on or
 * off, opens it for editing or (swiped) deletes it; the title bar adds one. The list reloads when
 * a schedule was saved (RefreshData).
 */
public class ESeriesAppmtActivity extends BaseActivity implements IESeriesAppmtView {
    private TitleBar titlebar;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private ESeriesAppmtAdapter mAdapter;
    private ESeriesAppmtPresenter mPresenter;
    private String devId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_e_series_appmt;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Registered at setup, so RefreshData posted by another screen while this one is in the
        // back stack still reloads the list.
        EventBus.getDefault().register(this);
        devId = getIntent().getStringExtra("devId");
        titlebar = findViewById(R.id.titlebar);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view);
        mPresenter = new ESeriesAppmtPresenter();
        mPresenter.bindingView(this, this, devId);
        mAdapter = new ESeriesAppmtAdapter(this);
        // The adapter needs the presenter before any row can act on a timer.
        mAdapter.setmAppmentPresenter(mPresenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(recyclerView, emptyView);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // The first fetch; every later one comes from refreshData.
        mPresenter.getTimerList();
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        titlebar.leftExit(this);
        titlebar.setRightOnClickListener(v -> {
            Intent intent = new Intent(this, AddESeriesAppmtActivity.class);
            intent.putExtra("devId", devId);
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(RefreshData refreshData) {
        mPresenter.getTimerList();
    }

    @Override
    public void setTimerList(List<Timer> timers) {
        mAdapter.setNewData(timers);
    }

    @Override
    public void showDialog() {
        // The waiting dialog is shown with an empty message.
        showWaitingDialog("", false);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // EventBus goes first, so no RefreshData can call getTimerList after the presenter is
        // unbound.
        mPresenter.unbundlingView();
        super.onDestroy();
    }
}
