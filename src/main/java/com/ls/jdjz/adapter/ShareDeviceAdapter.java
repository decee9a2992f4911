/*
 * Lists the users a device is shared with, showing each user's display name, a formatted line
 * built from the user name, and a round avatar loaded by Glide. ButterKnife binds each holder's
 * views once, when the holder is built. onBindViewHolder then fills the row from the item at that
 * position.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

public class ShareDeviceAdapter extends SimpleRecyclerAdapter<SharedUserInfoBean, ShareDeviceAdapter.ViewHolder> {

    private Context context;

    public ShareDeviceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.share_device_item;
    }

    @Override
    public ShareDeviceAdapter.ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ShareDeviceAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SharedUserInfoBean item = getItem(position);
        // When the remark name equals this fixed label, the mobile number is shown in its place;
        // any other remark name, null included, goes to setText as it is.
        if ("手机用户".equals(item.getRemarkName())) {
            holder.mTvName.setText(item.getMobile());
        } else {
            holder.mTvName.setText(item.getRemarkName());
        }
        // The user name fills the placeholder in the share_tips2 format string.
        holder.mTvPhone.setText(String.format(context.getResources().getString(R.string.share_tips2), item.getUserName()));
        // A null or empty icon URL falls back to the bundled default avatar; both paths apply the
        // same circle crop.
        if (TextUtils.isEmpty(item.getIconUrl())) {
            Glide.with(context).load(R.mipmap.main_account_big).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mIvUser);
        } else {
            Glide.with(context).load(item.getIconUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.mIvUser);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user)
        ImageView mIvUser;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
