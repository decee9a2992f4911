/*
 * Lists MoreBean entries, each row showing the entry's name and an image that Glide loads into the
 * row's ImageView. Every Glide request is tied to the context passed to the constructor.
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

import com.bumptech.glide.Glide;
import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.MoreBean;

public class MoreAdapter extends SimpleRecyclerAdapter<MoreBean, MoreAdapter.ViewHolder> {

    private Context mContext;

    public MoreAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_more;
    }

    @Override
    public MoreAdapter.ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new MoreAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreAdapter.ViewHolder holder, int position) {
        MoreBean item = getItem(position);
        holder.mTvName.setText(item.getName());
        // Glide cancels any earlier load into this ImageView before starting a new one, so a
        // recycled row does not end up with a previous item's image.
        Glide.with(mContext)
                .load(item.getImg())
                .into(holder.mIvImg);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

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
