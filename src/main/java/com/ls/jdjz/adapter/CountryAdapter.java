/*
 * Lists countries with a name and a dialing code. For each row, the language preference saved in
 * PrefUtil's default store decides whether the Chinese or English country name is shown. The
 * dialing code is shown the same way in either language.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.base.adapter.SimpleRecyclerAdapter;
import com.ls.jdjz.bean.CountryBean;

public class CountryAdapter extends SimpleRecyclerAdapter<CountryBean, CountryAdapter.ViewHolder> {

    private Context context;

    public CountryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CountryBean countryBean = getItem(position);
        // The "language" preference is read again on every bind, defaulting to "en". Only the
        // exact value "zh" picks the Chinese name; any other value shows the English one.
        if (PrefUtil.getDefault().getString("language", "en").equals("zh")) {
            holder.mTvName.setText(countryBean.getCountry_name_cn());
            // Both branches put "+" before the code, so a code of 44 is shown as "+44".
            holder.mTvAreaCode.setText("+" + countryBean.getCountry_code());
        } else {
            holder.mTvName.setText(countryBean.getCountry_name_en());
            holder.mTvAreaCode.setText("+" + countryBean.getCountry_code());
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Each country row is inflated from this layout.
        return R.layout.adapter_country_item;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_area_code)
        TextView mTvAreaCode;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
