/*
 * Shows CommandItem entries as rows with a label and an icon. Unlike the other adapters here, it
 * keeps no context and has no constructor. Whatever getName returns is passed straight to setText,
 * and the icon is given as a drawable resource id.
 */
package com.ls.jdjz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.CommandItem;

public class CtrlDeviceAdapter extends SimpleRecyclerAdapter<CommandItem, CtrlDeviceAdapter.ViewHolder>{


    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CtrlDeviceAdapter.ViewHolder holder, int position) {
        final CommandItem command = getItem(position);
        // setText is given getName's value directly, with no lookup through a context.
        holder.mTvName.setText(command.getName());
        // The icon is set as the image source, while the other adapters set their pictures as
        // backgrounds.
        holder.mIvImg.setImageResource(command.getIcon());
    }


    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_ctrl_device_item;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.iv_img)
        ImageView mIvImg;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
