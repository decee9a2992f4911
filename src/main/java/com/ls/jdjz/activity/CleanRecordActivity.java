/*
 * Shows a device's cleaning history from a cloud history API, thirty records per page. The user
 * can open a record's map, delete one record, or delete all loaded ones. getHistoryData appends
 * parsed records to recordList, which also backs the adapter. Pull-to-refresh resets the offset
 * and list before fetching, while load-more advances the offset by one page. Each record's first
 * data point string is stripped of JSON punctuation and cut by position into id, cleaning time and
 * area, and any successful delete triggers a full refresh.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.CleanRecordAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.CleanHistoryBean;
import com.ls.jdjz.bean.CleanRecordBean;
import com.ls.jdjz.widget.CommonDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IRequestCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CleanRecordActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;


    CleanRecordAdapter mAdapter;

    String devId;

    /**
     * Holds the open confirmation dialog so its click callback can dismiss it.
     */
    CommonDialog dialog;
    /**
     * Offset of the next page requested; it moves in steps of limit.
     */
    private int position = 0;
    private int limit = 30;
    /**
     * Accumulates records across pages. The same list is set on the adapter and read by the
     * long-press handler.
     */
    private ArrayList<CleanRecordBean> recordList = new ArrayList<CleanRecordBean>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_clean_history;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = getIntent().getStringExtra("devId");
        titleBar.leftExit(this);
        initRecyclerView();
        getHistoryData();

    }



    /**
     * Requests one page of history for data point 15, starting at position, and appends the parsed
     * records. It does not clear recordList, so callers reset the list before a fresh load.
     */
    private void getHistoryData() {
        Map<String, Object> map = new HashMap<>();
        ArrayList<Integer> dpids = new ArrayList<>();
        dpids.add(15);
        map.put("devId", devId);
        map.put("dpIds", dpids);
        map.put("offset", this.position);
        map.put("limit", this.limit);
        map.put("userId", TuyaHomeSdk.getUserInstance().getUser().getUid());
        TuyaHomeSdk.getRequestInstance().requestWithApiName("m.smart.scale.history.get.list", "1.0", map, CleanHistoryBean.class, new ITuyaDataCallback<CleanHistoryBean>() {

            public void onSuccess(CleanHistoryBean cleanHistoryBean) {
                if (cleanHistoryBean.getDatas() != null) {
                    try {
                        if (cleanHistoryBean.getDatas().size() != 0) {
                        for (int i = 0; i < cleanHistoryBean.getDatas().size(); i++) {
                            CleanHistoryBean.DatasBean data = cleanHistoryBean.getDatas().get(i);
                                if (data.getDps().size() !=0){
                                    String dpsText = data.getDps().get(0);

                                    // Removing braces, quotes and colons flattens a JSON object
                                    // string, so the data point key stays at the front, followed
                                    // directly by its value.
                                    dpsText = dpsText.replace("{","");
                                    dpsText = dpsText.replace("}","");
                                    dpsText = dpsText.replace("\"","");
                                    dpsText = dpsText.replace(":","");
                                    // Fields are cut by character position: area from indices 14
                                    // to 16, time from 17 to 19, and id from 20 to the end.
                                    // Example: a 24-character string gives a three-digit area, a
                                    // three-digit time and a four-digit id. Shorter strings are
                                    // skipped, and the one exact string compared next is ignored.
                                    if (!TextUtils.isEmpty(dpsText) && dpsText.length() >= 20){
                                        if (!dpsText.equals("150000000000000000000000")){
                                            int id = Integer.parseInt(dpsText.substring(20));
                                            int cleanTime = Integer.parseInt(dpsText.substring(17,20));
                                            int cleanArea = Integer.parseInt(dpsText.substring(14,17));

                                            CleanRecordBean bean = new CleanRecordBean(id,data.getUuid(),data.getGmtCreate(),cleanTime,cleanArea);
                                            recordList.add(bean);
                                        }
                                    }
                                }
                        }
                    }
                        // This is skipped when parsing throws; the exception is printed and the
                        // finally block still stops both spinners.
                        mAdapter.setNewData(recordList);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                } else {
                    // A null data list is taken as the end of the history, so load-more is turned
                    // off until the next pull-to-refresh re-enables it.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                    mAdapter.setNewData(recordList);
                }
            }

            public void onError(String s, String s1) {
                // Moves the offset back one page so the next load-more asks for the same page
                // again.
                position = position - limit;
                showOneToast(s +s1);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        });

    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mAdapter = new CleanRecordAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(recordList);
        EmptyRecyclerView.bind(recyclerView, emptyView);
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableAutoLoadMore(false);
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                // Offset and list are reset first so the fetch starts from the first page.
                // Load-more is re-enabled because reaching the end of the history turns it off.
                position = 0;
                recordList.clear();
                mAdapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(true);
                getHistoryData();
            });
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                // Advances one page; onError undoes this step when the request fails.
                position = position + limit;
                getHistoryData();
            });
        }
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Passes the record's id, area and time to the map screen.
            Intent intent = new Intent(this, MapRecordActivity.class);
            intent.putExtra("devId", devId);
            intent.putExtra("mapId", mAdapter.getItem(position).getId());
            intent.putExtra("area", mAdapter.getItem(position).getCleanArea());
            intent.putExtra("time", mAdapter.getItem(position).getCleanTime());

            Log.i("Jim","地图ID:"+mAdapter.getItem(position).getId());
            startActivity(intent);

        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Reads recordList at the adapter position, relying on it being the list the adapter
            // displays.
            CleanRecordBean cleanRecordBean = recordList.get(position);
            deleteOneRecord(cleanRecordBean.getUuid());
            return true;
        });

        titleBar.setRightOnClickListener(v -> {
            deleteAllRecord();
        });
    }


    /**
     * Asks for confirmation, then deletes the record with this uuid through the cloud API. Success
     * reloads from the first page; failure shows the error code and message.
     */
    private void deleteOneRecord(String uuid) {
        dialog = new CommonDialog(CleanRecordActivity.this,
                String.format(getResources().getString(R.string.delete_record)), new CommonDialog.OnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onClick() {
                dialog.dismiss();
                showWaitingDialog(R.string.deleting, true);
                Map<String, Object> map = new HashMap<>();
                map.put("devId", devId);
                map.put("uuid", uuid);
                TuyaHomeSdk.getRequestInstance().requestWithApiName("m.smart.scale.history.delete", "1.0", map, new IRequestCallback() {
                    public void onSuccess(Object result) {
                        dismissWaitingDialog();
                        if (mRefreshLayout != null) {
                            mRefreshLayout.autoRefresh();
                        }
                    }

                    public void onFailure(String errorCode, String errorMessage) {
                        dismissWaitingDialog();
                        showOneToast(errorCode +errorMessage);
                    }
                });
            }
        });
        dialog.show();

    }

    /**
     * Deletes only the records loaded so far, not pages never fetched. With none loaded, it shows
     * a toast instead of a dialog.
     */
    private void deleteAllRecord() {
        if (recordList.size() != 0) {
            if (recordList.size() < 100) {
                recordList.size();
            }

            dialog = new CommonDialog(CleanRecordActivity.this,
                    getResources().getString(R.string.delete_record), new CommonDialog.OnClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onClick() {
                    dialog.dismiss();
                    showWaitingDialog(R.string.deleting, true);



                    // Joins the uuids with commas, leaving a trailing comma, and sends them all in
                    // one delete request.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < recordList.size(); i++) {
                        sb.append(recordList.get(i).getUuid() + ",");
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("devId", devId);
                    map.put("uuid", sb.toString());
                    TuyaHomeSdk.getRequestInstance().requestWithApiName("m.smart.scale.history.delete", "1.0", map, new IRequestCallback() {
                        public void onSuccess(Object result) {
                            dismissWaitingDialog();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.autoRefresh();
                            }

                        }

                        public void onFailure(String errorCode, String errorMessage) {
                            dismissWaitingDialog();
                            showOneToast(errorMessage);
                        }
                    });

                }
            });
            dialog.show();
        } else {
            showOneToast(getString(R.string.No_Records_Yet));
        }


    }


}
