/*
 * Lists laser maps as cards whose switch area opens a confirmation dialog with a cancel button and
 * a switch button. The tap handler is attached on each bind, and all rows share one dialog
 * instance held by the adapter.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.BaseViewHolder;
import com.ls.jdjz.base.adapter.RvCommonAdapter;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.widget.CommonDialog;
import com.ls.jdjz.widget.MapView;
import com.ls.jdjz.widget.RegularTextView;

public class SwitchMapAdapter extends RvCommonAdapter<LaserMapBean, BaseViewHolder> {

    private CommonDialog commonDialog;
    public SwitchMapAdapter(Context context) {
        super(context, R.layout.adapter_switch_map);
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, LaserMapBean item, int position) {
        RegularTextView tvMapName = (RegularTextView) holder.getView(R.id.tv_map_name);
        MapView mapView = (MapView) holder.getView(R.id.map_view);
        FrameLayout flSwitchMap = (FrameLayout) holder.getView(R.id.fl_switch_map);

        // The handler does not depend on the row, so every card opens the same prompt.
        flSwitchMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceMap();
            }
        });
    }

    // 提示是否替换地图
    private void replaceMap() {
        // The dialog is built on the first tap and reused afterwards; each call sets its title,
        // button texts and listener again before showing it.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(mContext);
        }
        commonDialog.setDialogTitleText(mContext.getResources().getString(R.string.laser_load_map_hint))
                .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                .setDialogConfirmText(mContext.getResources().getString(R.string.laser_switch))
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .showDialog();
    }
}
