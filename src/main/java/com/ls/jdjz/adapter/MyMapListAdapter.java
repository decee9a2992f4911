/*
 * Lists saved laser maps as cards, each drawing its map with MapView, and lets the user load,
 * delete or replace a map according to a mode set through setState. The mode and the id of the map
 * in use decide which label or delete control each row shows. A tap on a card opens one shared
 * confirmation dialog, and confirming calls the presenter for the mode's action. The caller must
 * supply the presenter and the current map id; isResetMap and getCurrentPosition report what the
 * last action touched.
 */
package com.ls.jdjz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ralvefen.commonlibrary.utils.AdaptScreenUtils;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.adapter.BaseViewHolder;
import com.ls.jdjz.base.adapter.RvCommonAdapter;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.presenter.MyMapPresenter;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.DateUtils;
import com.ls.jdjz.widget.ChangeRoomNameDialog;
import com.ls.jdjz.widget.CommonDialog;
import com.ls.jdjz.widget.MapView;
import com.ls.jdjz.widget.RegularTextView;

import java.util.HashMap;

public class MyMapListAdapter extends RvCommonAdapter<LaserMapBean, BaseViewHolder> {

    /**
     * These are the mode values for state; the mode picks the row labels, the dialog prompt and
     * the presenter call made on confirm.
     */
    public static final int LOAD_MAP = 0;
    public static final int DELETE_MAP = 1;
    public static final int REPLACE_MAP = 2;
    private int state = LOAD_MAP;
    private int currentMapId;
    private MyMapPresenter mPresenter;
    /**
     * Set when a delete is confirmed for the map in use; nothing in this code clears it, so
     * isResetMap stays true afterwards.
     */
    private boolean isResetMap = false;
    private CommonDialog commonDialog;
    private ChangeRoomNameDialog editMapNameDialog;
    private int currentPosition;

    public MyMapListAdapter(Context context) {
        super(context, R.layout.adapter_my_map_list);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convertViewHolder(BaseViewHolder holder, LaserMapBean item, int position) {
        RegularTextView tvMapName = (RegularTextView) holder.getView(R.id.tv_map_name);
        ImageView ivEditMap = (ImageView) holder.getView(R.id.iv_edit_map);
        RegularTextView tvUpdateTime = (RegularTextView) holder.getView(R.id.tv_update_time);
        MapView mapView = (MapView) holder.getView(R.id.map_view);
        FrameLayout flEditMap = (FrameLayout) holder.getView(R.id.fl_edit_map);
        FrameLayout flDeleteMyMap = (FrameLayout) holder.getView(R.id.fl_delete_my_map);
        RegularTextView tvEditMapTitle = (RegularTextView) holder.getView(R.id.tv_edit_map_title);
        RegularTextView tvCurrentMap = (RegularTextView) holder.getView(R.id.tv_current_map);

        // Rows are named by position, not by map id: position 0 shows the Map string followed by
        // 1.
        tvMapName.setText(mContext.getResources().getString(R.string.Map) + (position + 1));

        mapView.setViewHeight(AdaptScreenUtils.dip2px(mContext, 212));
        mapView.setCanScale(false);
        mapView.setScaleForbidText(true);
        mapView.setRecycle(false);
        if (item.data != null) {
            // The map data reaches MapView 100 ms after binding, through the view's message queue,
            // after the height and scale settings above.
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapView.setMapData(item);
                }
            }, 100);
            // Formats the map's time field with the pattern year-month-day hour:minute and appends
            // the update suffix string.
            tvUpdateTime.setText(DateUtils.timeStamp2Date(item.data.time, "yyyy-MM-dd HH:mm") + mContext.getResources().getString(R.string.laser_update));
            if (state != REPLACE_MAP) {
                ivEditMap.setVisibility(View.GONE);
            }
            // The map in use shows only the current label while loading or replacing; in delete
            // mode it is treated like any other row, so it can be deleted too.
            if (isCurrentMap(item.data.mapID) && state != DELETE_MAP) {
                tvCurrentMap.setVisibility(View.VISIBLE);
                flDeleteMyMap.setVisibility(View.GONE);
                tvEditMapTitle.setVisibility(View.GONE);
            } else {
                tvCurrentMap.setVisibility(View.GONE);
                flDeleteMyMap.setVisibility(View.GONE);
                switch (state) {
                    case LOAD_MAP:
                        tvEditMapTitle.setVisibility(View.VISIBLE);
                        tvEditMapTitle.setText(mContext.getResources().getString(R.string.laser_load_map));
                        break;
                    case DELETE_MAP:
                        tvEditMapTitle.setVisibility(View.GONE);
                        flDeleteMyMap.setVisibility(View.VISIBLE);
                        break;
                    case REPLACE_MAP:
                        ivEditMap.setVisibility(View.GONE);
                        tvEditMapTitle.setVisibility(View.VISIBLE);
                        tvEditMapTitle.setText(mContext.getResources().getString(R.string.laser_replace_map));
                        break;
                }
            }

            // The listener is set on every bind, so it captures this row's item and position in
            // place of those from the holder's previous row.
            flEditMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row check is repeated at tap time with the mode and current id held
                    // then, so a tap on the map in use is ignored unless deleting.
                    if (isCurrentMap(item.data.mapID) && state != DELETE_MAP) {
                        return;
                    }
                    setCurrentPosition(position);
                    editMap(item);
                }
            });

            ivEditMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // Clearing the listener stops a recycled holder from acting on an older map that had
            // data.
            flEditMap.setOnClickListener(null);
        }
    }

    // 编辑地图名称
    private void editMapName(String mapName) {
        if (editMapNameDialog == null) {
            editMapNameDialog = new ChangeRoomNameDialog(mContext,
                    R.string.laser_edit_map_name, mapName, new ChangeRoomNameDialog.OnSelectListener() {

                @Override
                public void confirm(String editStr) {

                }
            });
        }
        editMapNameDialog.setEditText(mapName);
        if (!editMapNameDialog.isShowing()) {
            editMapNameDialog.show();
        }
    }

    // 按当前状态弹窗确认加载、删除或替换地图
    private void editMap(LaserMapBean item) {
        // One dialog serves all rows; each call sets a new title and listener, so confirm acts on
        // the item tapped last. The title stays empty if state holds a value outside the three
        // modes.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(mContext);
        }
        String title = "";
        switch (state) {
            case LOAD_MAP:
                title = mContext.getResources().getString(R.string.laser_load_map_hint);
                break;
            case DELETE_MAP:
                title = mContext.getResources().getString(R.string.laser_deleted_map_hint);
                break;
            case REPLACE_MAP:
                title = mContext.getResources().getString(R.string.laser_replace_map_hint);
                break;
        }

        commonDialog.setDialogTitleText(title)
                .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                .setDialogConfirmText(mContext.getResources().getString(R.string.ok))
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The mode is read again when the user confirms, not when the dialog
                        // opened, so a setState call in between changes which action runs.
                        switch (state) {
                            case LOAD_MAP:
                                mPresenter.switchMap(item.data.bucketId);
                                break;
                            case DELETE_MAP:
                                // Deleting the map in use first sends a device command with key
                                // 129 set to true and sets isResetMap; this path needs mContext to
                                // be a BaseActivity.
                                if (currentMapId == item.data.mapID) {
                                    isResetMap = true;
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("129", true);
                                    CommandUtils.pushCommand((BaseActivity) mContext, mPresenter.getDevice(), hashMap);
                                }
                                // fileId is parsed with Integer.valueOf, which throws
                                // NumberFormatException if it is not a decimal integer; deleteMap
                                // is called on what setLocalMapId returns.
                                mPresenter
                                        .setLocalMapId(item.data.mapID)
                                        .deleteMap(Integer.valueOf(item.data.fileId));
                                break;
                            case REPLACE_MAP:
                                mPresenter.replaceMap(item.data.mapID, item.data.fileId);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .showDialog();
    }

    /**
     * Rebinds every row so that labels and controls match the new mode at once.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    private boolean isCurrentMap(int mapId) {
        return this.currentMapId == mapId;
    }

    /**
     * Does not refresh rows; they show the new current map on their next bind, for example after
     * setState.
     */
    public void setCurrentMapId(int currentMapId) {
        this.currentMapId = currentMapId;
    }

    public void setPresenter(MyMapPresenter presenter) {
        this.mPresenter = presenter;
    }

    public boolean isResetMap() {
        return isResetMap;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
