/*
 * The host sets devId, partition and mapBean through the setters before the sheet's view is built,
 * because onCreateView reads them once to decide which actions are enabled. The order of the
 * actions fixes the mapping in onAction: position 0 opens room editing, 1 virtual walls and 2 the
 * custom pattern. Each enabled tap starts its screen with the device id and closes the sheet.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.activity.LaserCustomPatternActivity;
import com.ls.jdjz.activity.LaserRoomEditActivity;
import com.ls.jdjz.activity.VirtualWallActivity;
import com.ls.jdjz.adapter.MapEditAdapter;
import com.ls.jdjz.base.adapter.BaseViewHolder;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.bean.MapEditBean;
import com.ls.jdjz.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地图编辑: the map edit actions of the laser home screen. Rooms and the custom pattern need a map
 * divided into rooms (partition), no-go zones and walls need a map at all; actions that cannot be
 * used are dimmed and do nothing.
 */
public class MapEditDialog extends DialogFragment {
    private String devId;
    private boolean partition;
    private LaserMapBean mapBean;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setPartition(boolean partition) {
        this.partition = partition;
    }

    public void setMapBean(LaserMapBean mapBean) {
        this.mapBean = mapBean;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.create(requireActivity(), R.style.BottomDialog, Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_map_edit, container, false);
        // A map counts as present only when mapBean.data.height is above 1; a null bean, null data
        // or a height of 0 or 1 disables the second action.
        boolean hasMap = mapBean != null && mapBean.data != null && mapBean.data.height > 1;
        List<MapEditBean> actions = new ArrayList<>();
        actions.add(new MapEditBean(getString(R.string.laser_area_edit), R.drawable.clean_mode_auto_icon, partition));
        actions.add(new MapEditBean(getString(R.string.laser_forbid), R.drawable.clean_mode_wall_icon, hasMap));
        actions.add(new MapEditBean(getString(R.string.custom_pattern), R.drawable.set_spot, partition));
        MapEditAdapter adapter = new MapEditAdapter(getActivity()) {
            @Override
            public void convertViewHolder(BaseViewHolder helper, MapEditBean item, int position) {
                super.convertViewHolder(helper, item, position);
                // The listener is set on every bind, replacing the one from a recycled row, so
                // position and item always match the row shown.
                helper.itemView.setOnClickListener(v -> onAction(position, item));
            }
        };
        adapter.setNewData(actions);
        RecyclerView rvMapEdit = view.findViewById(R.id.rv_map_edit);
        // Three columns put the three actions side by side in one row.
        rvMapEdit.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvMapEdit.setAdapter(adapter);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    private void onAction(int position, MapEditBean item) {
        // A disabled action returns before anything happens, so the sheet stays open.
        if (!item.isClick()) {
            return;
        }
        Class<?> screen = position == 0 ? LaserRoomEditActivity.class
                : position == 1 ? VirtualWallActivity.class : LaserCustomPatternActivity.class;
        Intent intent = new Intent(getActivity(), screen).putExtra("devId", devId);
        // The wall screen also gets the robot's dp 105 and 104 values as workState and cleanMode;
        // both must be strings or the cast throws, and without device data the extras are left
        // out.
        if (screen == VirtualWallActivity.class && DeviceManager.getInstance().getDB() != null) {
            Map<String, Object> dps = DeviceManager.getInstance().getDB().getDps();
            intent.putExtra("workState", (String) dps.get("105")).putExtra("cleanMode", (String) dps.get("104"));
        }
        startActivity(intent);
        dismissAllowingStateLoss();
    }
}
