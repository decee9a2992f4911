/*
 * Lists WeekBean entries as rows with a name and a check mark. Each row shows the selected or
 * unselected drawable according to the item's isCheck flag. ButterKnife binds the row views once
 * per holder, and onBindViewHolder refills them for each position.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.WeekBean;

public class WeekAdapter extends SimpleRecyclerAdapter<WeekBean, WeekAdapter.ViewHolder> {
    private Context context;

    public WeekAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_week;
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WeekBean item = getItem(position);
        holder.mTvName.setText(item.getName());
        // Both branches set the background, so a recycled row never keeps the previous item's
        // check state.
        if (item.isCheck()) {
            holder.mIvCheck.setBackgroundResource(R.drawable.xuanzhong_language);
        } else {
            holder.mIvCheck.setBackgroundResource(R.drawable.weixuanzhong_language);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
