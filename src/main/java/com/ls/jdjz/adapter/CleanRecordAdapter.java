/*
 * Shows cleaning records as rows with a formatted date and the cleaned area given in two units.
 * One date formatter is built in the constructor and reused for every row that gets bound.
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
import com.ls.jdjz.bean.CleanRecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CleanRecordAdapter extends SimpleRecyclerAdapter<CleanRecordBean, CleanRecordAdapter.ViewHolder> {

    private Context mContext;
    /**
     * One shared formatter, built with the default locale. It formats in the default time zone, so
     * the date shown depends on the device's settings.
     */
    private SimpleDateFormat df;

    public CleanRecordAdapter(Context context) {
        mContext = context;
        df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    }

    @Override
    public ViewHolder createViewHolderInstance(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CleanRecordBean record = getItem(position);
        // getCleanDate is treated as milliseconds since the epoch, which is what the Date
        // constructor expects.
        holder.mTvDate.setText(df.format(new Date(record.getCleanDate())));
        // The converted figure is the area times 10.76; for example, an area of 10 gives about
        // 107.6. String.valueOf prints the double with no rounding step.
        double mu = record.getCleanArea() * 10.76;
        String mf = String.valueOf(mu);
        // The clean_3 format string gets the original area as its first argument and the converted
        // figure as its second.
        holder.mTvArea.setText(String.format(mContext.getResources().getString(R.string.clean_3), String.valueOf(record.getCleanArea()), mf));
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
