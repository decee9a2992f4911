/*
 * Shows one finished laser cleaning: the map drawn from the record and one line with the swept
 * area and the duration. Everything is set up in initContentView from the serialized record in the
 * intent.
 */
package com.ls.jdjz.activity;

import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.LaserMapBean;
import com.ls.jdjz.widget.MapView;

/**
 * One laser clean record (extra "laserMapBean", the record's map file): its map, the area swept
 * and the cleaning time.
 */
public class CleanRecordDetailsActivity extends BaseActivity {
    private MapView mMapView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_clean_record_details;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        mMapView = findViewById(R.id.map_view);
        LaserMapBean laserMapBean = (LaserMapBean) getIntent().getSerializableExtra("laserMapBean");
        // With no record, or no data in it, the title bar still works but the area text and the
        // map stay empty.
        if (laserMapBean == null || laserMapBean.data == null) return;
        TextView tvArea = findViewById(R.id.tv_clean_area);
        // clean_3 receives sweep and sweep times 10.76, then the clean_time label and the time as
        // cleanTime divided by 60 with "min"; cleanTime 1800 gives 30min.
        tvArea.setText(String.format(getString(R.string.clean_3), String.valueOf(laserMapBean.data.sweep),
                String.valueOf(laserMapBean.data.sweep * 10.76)) + "  " + getString(R.string.clean_time) + ":"
                + Math.round(laserMapBean.data.cleanTime / 60) + "min");
        mMapView.setRecycle(false);
        mMapView.setMapData(laserMapBean);
    }
}
