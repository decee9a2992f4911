/*
 * Builds both level rows at view creation from parallel arrays in which values and label ids share
 * indexes. The robot's last dp values are read once from DeviceManager, so the marks show the
 * state when the sheet opened. Each tap sends a one-entry dp map through CommandUtils and closes
 * the sheet.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.manager.DeviceManager;
import com.ls.jdjz.utils.CommandUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 激光机吸力/水量弹窗: the laser robot's suction (dp 109) and mop water (dp 110) levels, the
 * robot's present ones marked; a tap sends the level and closes the dialog.
 */
public class LaserSuctionDialog extends DialogFragment {
    private static final String[] FAN = {"quiet", "auto", "strong", "max"};
    private static final int[] FAN_NAME = {R.string.silence_mode, R.string.Gentle_mode, R.string.The_standard_model, R.string.Superstrength_mode};
    private static final String[] WATER = {"low", "mid", "high"};
    private static final int[] WATER_NAME = {R.string.laser_low, R.string.laser_medium, R.string.laser_high};

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.create(requireActivity(), R.style.BottomDialog, Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_laser_suction, container, false);
        // Without device data the map is empty, so both lookups give null and no level is marked.
        Map<String, Object> dps = DeviceManager.getInstance().getDB() == null ? new HashMap<>() : DeviceManager.getInstance().getDB().getDps();
        addLevels(view.findViewById(R.id.lay_fan), "109", FAN, FAN_NAME, dps.get("109"));
        addLevels(view.findViewById(R.id.lay_water), "110", WATER, WATER_NAME, dps.get("110"));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    private void addLevels(LinearLayout layout, String dp, String[] values, int[] names, Object current) {
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            TextView item = new TextView(getActivity());
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            item.setText(names[i]);
            item.setTag(value);
            // A level is marked only when the reported value is the same string, e.g. dp 110 =
            // "mid" colours the middle water label with the theme colour.
            item.setTextColor(getResources().getColor(value.equals(current) ? R.color.color_theme : R.color.color_242628));
            item.setOnClickListener(v -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put(dp, value);
                // The host must be a BaseActivity, since getActivity is cast to it; the command
                // carries just this dp, e.g. {"109": "strong"}.
                CommandUtils.pushCommand((BaseActivity) getActivity(), DeviceManager.getInstance().getDevice(), map);
                dismissAllowingStateLoss();
            });
            // Zero width with weight 1 gives each level an equal share of its row: four for
            // suction, three for water.
            layout.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
