/*
 * Uses the same MyMapPresenter and MyMapListAdapter as MyMapActivity, but puts the adapter in
 * REPLACE_MAP state and marks MapID as the current map. The list loads through an auto refresh on
 * start and reloads on pull. The presenter reports back through IMyMapView, and only
 * onReplaceMapSuccess ends the screen; its RESULT_OK makes MyMapActivity refresh its list. The
 * save and replaceMap callbacks do nothing here.
 */
package com.ls.jdjz.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.MyMapListAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.presenter.IMyMapView;
import com.ls.jdjz.presenter.MyMapPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Picks the saved map that the new map replaces when the robot holds no more maps (extras devId,
 * MapID = the current map, which cannot be picked). A replaced map's cloud record is deleted and
 * the new map saved in its place; the screen then closes with RESULT_OK.
 */
public class ReplaceMapActivity extends BaseActivity implements IMyMapView {
    private SmartRefreshLayout mRefreshLayout;
    private MyMapListAdapter mAdapter;
    private MyMapPresenter mPresenter;
    private final ArrayList<LaserMapBean> mapList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_replace_map;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mPresenter = new MyMapPresenter();
        mPresenter.bindingView(this, this, getIntent().getStringExtra("devId"));
        mAdapter = new MyMapListAdapter(this);
        mAdapter.setPresenter(mPresenter);
        // 0 when the MapID extra is missing.
        mAdapter.setCurrentMapId(getIntent().getIntExtra("MapID", 0));
        mAdapter.setState(MyMapListAdapter.REPLACE_MAP);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // The adapter keeps this same list instance, which onMapList refills in place.
        mAdapter.setNewData(mapList);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.getMapList());
        // Starts the first load right away, which ends in onMapList.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onMapList(ArrayList<LaserMapBean> list) {
        finishRefresh();
        mapList.clear();
        if (list != null) mapList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onReplaceMapSuccess() {
        showOneToast(getString(R.string.laser_save_map));
        // MyMapActivity refreshes its map list when it receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSaveMapSuccess() {
    }

    @Override
    public void replaceMap() {
    }

    @Override
    public void showDialog() {
        showWaitingDialog("", true);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unbundlingView();
        super.onDestroy();
    }
}
