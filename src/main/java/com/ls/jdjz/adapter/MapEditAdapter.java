/*
 * Renders map editing options as rows that show each MapEditBean's title and icon, dimming options
 * whose click flag is false.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.BaseViewHolder;
import com.ls.jdjz.base.adapter.RvCommonAdapter;
import com.ls.jdjz.bean.MapEditBean;
import com.ls.jdjz.widget.RegularTextView;

public class MapEditAdapter extends RvCommonAdapter<MapEditBean, BaseViewHolder> {

    public MapEditAdapter(Context context) {
        super(context, R.layout.item_map_edit);
    }

    @Override
    public void convertViewHolder(BaseViewHolder helper, MapEditBean item, int position) {
        RegularTextView tvTitle = (RegularTextView) helper.getView(R.id.tv_title);
        ImageView ivIcon = (ImageView) helper.getView(R.id.iv_icon);
        LinearLayout llItem = (LinearLayout) helper.getView(R.id.ll_item);
        tvTitle.setText(item.getTitle());
        ivIcon.setImageResource(item.getIcon());
        // Alpha only changes how the row looks: full opacity for clickable items and 0.6
        // otherwise. Nothing here blocks taps on a dimmed row.
        if (item.isClick()) {
            llItem.setAlpha(1.0f);
        } else {
            llItem.setAlpha(0.6f);
        }
    }
}
