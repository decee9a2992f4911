/*
 * Shows help questions as a list using SimpleRecyclerAdapter, which supplies item storage and
 * getItem. Every row inflates adapter_help_device and is wrapped in a ViewHolder whose tv_name
 * field ButterKnife binds on construction. onBindViewHolder then writes each HelpBean's question
 * into that field.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.HelpBean;

public class HelpDeviceAdapter extends SimpleRecyclerAdapter<HelpBean,
        HelpDeviceAdapter.ViewHolder> {

    private Context mContext;

    public HelpDeviceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_help_device;
    }

    @Override
    public ViewHolder createViewHolderInstance(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HelpBean bean = this.getItem(position);
        //设置名称
        holder.mTvName.setText(bean.getQuestion());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;


        /**
         * Binding in the constructor makes mTvName available before onBindViewHolder first runs
         * for this holder.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
