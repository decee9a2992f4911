/*
 * Lists laser sweeper cleaning history, one row per LaserSweeperHistoryBean, showing when each run
 * happened and the area and time it cleaned.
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
import com.ls.jdjz.bean.LaserSweeperHistoryBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LaserCleanRecordAdapter extends SimpleRecyclerAdapter<LaserSweeperHistoryBean, LaserCleanRecordAdapter.ViewHolder> {

    private Context mContext;

    private SimpleDateFormat df;


    public LaserCleanRecordAdapter(Context context) {
        mContext = context;
        // Chooses a pattern by the default locale's language: "zh" gets year, month and day
        // characters, and any other language gets dashes.
        if (Locale.getDefault().getLanguage().equals("zh")){
            df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        }else {
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    }

    @Override
    public ViewHolder createViewHolderInstance(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LaserSweeperHistoryBean bean = getItem(position);
        // The record time is passed as seconds and shown with a fixed pattern in the default time
        // zone.
        holder.mTvDate.setText(timeStamp2Date(bean.getTime(), "yyyy-MM-dd HH:mm"));
        // The swept value times 10.76, printed with Double's full decimal text, fills the second
        // slot of clean_3 after the raw value.
        String quadMeters = String.valueOf(bean.getLaserMapBean().data.sweep*10.76);
        // Clean time is divided by 60, rounded and shown with a "min" suffix after the clean_time
        // label.
        holder.mTvArea.setText(String.format(mContext.getResources().getString(R.string.clean_3), String.valueOf(bean.getLaserMapBean().data.sweep),quadMeters)+"  " +mContext.getResources().getString(R.string.clean_time) +":"+ Math.round(bean.getLaserMapBean().data.cleanTime/60)+"min");
    }

    /**
     * Multiplies seconds by 1000 to get the milliseconds Date expects; a null or empty format
     * falls back to yyyy-MM-dd HH:mm:ss. For example 60 gives one minute past the epoch, shown in
     * the device's time zone.
     */
    public static String timeStamp2Date(long seconds, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(seconds*1000L));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_clean_record_item;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_clean_date)
        TextView mTvDate;
        @BindView(R.id.tv_clean_area)
        TextView mTvArea;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
