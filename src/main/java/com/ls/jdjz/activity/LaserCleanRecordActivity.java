/*
 * Shows a device's cleaning history as a newest-first list that is paged in 20 records at a time.
 * A pull-to-refresh resets paging, empties the list and bumps a generation counter. Each page
 * request then fetches every record's map file as bytes, parses it as JSON into a LaserMapBean,
 * adds it to the shared recordList, re-sorts the list and passes it to the adapter. Callbacks that
 * captured an older generation are dropped, so late answers from an earlier refresh cannot add
 * stale rows. Tapping a row opens its map, a long press deletes it after confirmation, and the
 * title bar's right button deletes all records.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.google.gson.Gson;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.LaserCleanRecordAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.LaserSweeperHistoryBean;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.widget.CommonDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LaserCleanRecordActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Index of the first record requested by the next page; it grows by limit on each load-more
     * and returns to 0 on refresh.
     */
    private int offset = 0;
    /**
     * Page size: with 20, pages start at offsets 0, 20, 40 and so on.
     */
    private int limit = 20;
    private String devId;
    private int totalCount;
    /**
     * Holds the rows in display order; adapter positions index this same list, so the click
     * handlers read from it directly.
     */
    private ArrayList<LaserSweeperHistoryBean> recordList = new ArrayList<>();
    private LaserCleanRecordAdapter mAdapter;
    private Gson gson = new Gson();
    private CommonDialog dialog;
    private int lastPosition = 0;
    /**
     * Bumped on each refresh so that callbacks from an earlier pass can be told apart and ignored.
     */
    private int loadGeneration = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_clean_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.leftExit(this);
        // The device id comes from the launching intent's "devId" extra and is passed to every SDK
        // call here.
        devId = getIntent().getStringExtra("devId");

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAllRecord();
            }
        });

        initSDK();
        initRecyclerView();
        // autoRefresh fires the refresh listener set below, so the first page loads the same way a
        // manual pull does.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 初始化SDK
     */
    private void initSDK() {
        // Requests the cloud config for the device; both callbacks are empty, so nothing waits on
        // the result.
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().initCloudConfig(devId, new ITuyaCloudConfigCallback() {
            @Override
            public void onConfigError(String s, String s1) {

            }

            @Override
            public void onConfigSuccess(String s) {

            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mAdapter = new LaserCleanRecordAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(recordList);
        EmptyRecyclerView.bind(recyclerView, emptyView);

        // Load-more runs only when the user pulls up, not automatically on reaching the end of the
        // list.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The generation must be bumped before the new request so that its callbacks capture
            // the new value, and clearing the list first rebuilds it from scratch.
            offset = 0;
            lastPosition = 0;
            loadGeneration++;
            recordList.clear();
            getHistoryData();
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Only the offset changes, so the new page's records are added to those already in
            // recordList.
            offset = offset+limit;
            getHistoryData();
        });

        mAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<LaserCleanRecordAdapter.ViewHolder>() {
            @Override
            public void onItemClick(ViewGroup parent, LaserCleanRecordAdapter.ViewHolder holder, int position) {
                Intent intent = new Intent(LaserCleanRecordActivity.this, CleanRecordDetailsActivity.class);
                Bundle bundle = new Bundle();
                // This works because notifyData sorts recordList before passing it to the adapter,
                // so list order and screen order agree.
                LaserMapBean laserMapBean = recordList.get(position).getLaserMapBean();
                bundle.putSerializable("laserMapBean", laserMapBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mAdapter.setOnItemLongClickListener(new SimpleRecyclerAdapter.OnItemLongClickListener<LaserCleanRecordAdapter.ViewHolder>() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, LaserCleanRecordAdapter.ViewHolder holder, int position) {
                LaserSweeperHistoryBean laserSweeperHistoryBean = recordList.get(position);
                int id = laserSweeperHistoryBean.getId();
                // The id is the one stored on the row in notifyData, and it is what the delete
                // call sends.
                deleteOneRecord(id);
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
    }

    private void getHistoryData() {
        // Captured for this request; if a refresh runs before the answer arrives, the counter has
        // moved on and the result is discarded.
        final int generation = loadGeneration;
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getSweeperHistoryData(devId, limit, offset, new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory sweeperHistory) {
                if (generation != loadGeneration) {
                    return;
                }
                List<SweeperHistoryBean> datas = sweeperHistory.getDatas();
                totalCount = sweeperHistory.getTotalCount();
                // Each entry only names a bucket and a file, so the map content takes a second
                // request per record, and those answers may arrive in any order.
                if(datas.size()!=0){
                    for (int i=0; i<datas.size(); i++){
                        SweeperHistoryBean sweeperHistoryBean = datas.get(i);
                        String bucket = sweeperHistoryBean.getBucket();
                        String file = sweeperHistoryBean.getFile();
                        int id = sweeperHistoryBean.getId();
                        long time = sweeperHistoryBean.getTime();
                        getSweeperDetail(bucket, file, id, time);
                    }


                }else{
                    // With no entries the list is still passed to the adapter so the empty view
                    // can show, and the spinners are stopped here because no detail callback will
                    // do it.
                    mAdapter.setNewData(recordList);
                    // The null check keeps a late callback from failing once the binding has
                    // cleared mRefreshLayout.
                    if(mRefreshLayout!=null){
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(String s, String s1) {
                if(mRefreshLayout!=null){
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * 通过file获取清扫历史之后的详情，单独展示
     */
    private void getSweeperDetail(String bucket, String file, int id, long time) {
        // Captured separately because this callback can arrive long after the page request; the
        // check drops bytes that belong to a refresh that has since been replaced.
        final int generation = loadGeneration;
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().getSweeperByteData(bucket, file, new ITuyaByteDataListener() {
            @Override
            public void onSweeperByteData(byte[] bytes) {
                if (generation != loadGeneration) {
                    return;
                }
                //在此处推送给每条数据自己展示
                notifyData(bucket, file, id, time, bytes);
            }

            @Override
            public void onFailure(int i, String s) {
                // A failed download still stops the spinners; that record is simply not added.
                if(mRefreshLayout!=null){
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        });

    }

    private void notifyData(String bucket, String file, int id, long time, byte[] bytes) {
        lastPosition = lastPosition+1;
        // A null payload adds nothing, but the list is still re-sorted and passed to the adapter,
        // and the spinners are stopped.
        if (bytes != null) {
            try {
                // The bytes are turned into a hex string and then back into text, which Gson
                // parses as a LaserMapBean; if either step fails, the error is logged and the
                // record is skipped.
                String s = HexTools.bytesToHexString(bytes);
                String str = HexTools.hexStringToString(s);
                try {
                    LaserMapBean laserMapBean = gson.fromJson(str, LaserMapBean.class);
                    // A null bean, which Gson returns for empty input, is not added.
                    if(laserMapBean!=null){
                        LaserSweeperHistoryBean laserSweeperHistoryBean = new LaserSweeperHistoryBean();
                        laserSweeperHistoryBean.setLaserMapBean(laserMapBean);
                        laserSweeperHistoryBean.setId(id);
                        laserSweeperHistoryBean.setTime(time);
                        laserSweeperHistoryBean.setBucket(bucket);
                        laserSweeperHistoryBean.setFile(file);
                        recordList.add(laserSweeperHistoryBean);

                    }
                }catch (Exception e ){
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // newest record first
        Collections.sort(recordList, new Comparator<LaserSweeperHistoryBean>() {
            @Override
            public int compare(LaserSweeperHistoryBean laserSweeperHistoryBean, LaserSweeperHistoryBean t1) {
                // The arguments are swapped to sort in descending order: for times 100 and 200,
                // comparing the 100 record with the 200 record returns 1, so the 200 record goes
                // first.
                return Long.compare(t1.getTime(), laserSweeperHistoryBean.getTime());
            }
        });
        // This runs once per arriving record, so rows appear as their details come in, and the
        // first arrival already ends the refresh indicator.
        mAdapter.setNewData(recordList);
        if(mRefreshLayout!=null){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    private void deleteOneRecord(int id) {
        // Confirming sends a delete for a single id; on success the list is reloaded through
        // autoRefresh rather than edited in place.
        dialog = new CommonDialog(this, String.format(getResources().getString(R.string.delete_record)), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                List ids = new ArrayList<>();
                // The id is sent as a string inside the list.
                ids.add(""+id);
                TuyaHomeSdk.getSweeperInstance().deleteSweeperHistoryData(devId, ids, new ITuyaDelHistoryCallback() {
                    @Override
                    public void onSuccess() {
                        showOneToast(getString(R.string.laser_delete_success));
                        // The reload resets the offset, so the user is taken back to the first
                        // page.
                        mRefreshLayout.autoRefresh();
                    }

                    @Override
                    public void onError(String s, String s1) {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void deleteAllRecord() {
        // With nothing loaded, no dialog opens and a toast says there are no records.
        if (recordList != null && recordList.size() > 0) {
            dialog = new CommonDialog(LaserCleanRecordActivity.this, String.format(getResources().getString(R.string.delete_record)), new CommonDialog.OnClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    // The waiting dialog is dismissed in both callbacks below.
                    showWaitingDialog(R.string.deleting, true);
                    TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().deleteAllHistoryData(devId, new ITuyaDelHistoryCallback() {
                        @Override
                        public void onSuccess() {
                            dismissWaitingDialog();
                            if(mRefreshLayout!=null){
                                // The refresh after clearing finds no entries and shows the empty
                                // view.
                                mRefreshLayout.autoRefresh();
                            }

                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            dismissWaitingDialog();
                            showOneToast(errorMessage);
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        } else {
            showOneToast(getString(R.string.No_Records_Yet));
        }
    }


}
