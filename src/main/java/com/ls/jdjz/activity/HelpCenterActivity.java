/*
 * Shows fourteen fixed question and answer pairs from string resources in a vertical list. Tapping
 * a row opens HelpCenterAnswerActivity with that row's answer, and the feedback row opens
 * FeedBackActivity. onCreate must call initAdapter before initDeviceList, because the list is
 * handed to mDeviceAdapter as soon as it is filled. setFaqUrl opens WebViewActivity with a url,
 * mode, title and timestamp.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.HelpDeviceAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.HelpBean;

import java.util.ArrayList;

/**
 * Description : 常见问题页面
 */
public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    private HelpDeviceAdapter mDeviceAdapter;
    /**
     * The click handler reads answers from this list by position, so its order must match the
     * adapter's rows.
     */
    private ArrayList<HelpBean> deviceList = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // The adapter is created first; initDeviceList calls setNewData on it and would fail if it
        // were still null.
        initAdapter();
        initDeviceList();
    }

    /**
     * Question n is paired with answer n, and the order added here is the order shown.
     */
    private void initDeviceList() {
        deviceList.add(new HelpBean(getString(R.string.laser_question_1), getString(R.string.laser_answer_1)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_2), getString(R.string.laser_answer_2)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_3), getString(R.string.laser_answer_3)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_4), getString(R.string.laser_answer_4)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_5), getString(R.string.laser_answer_5)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_6), getString(R.string.laser_answer_6)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_7), getString(R.string.laser_answer_7)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_8), getString(R.string.laser_answer_8)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_9), getString(R.string.laser_answer_9)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_10), getString(R.string.laser_answer_10)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_11), getString(R.string.laser_answer_11)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_12), getString(R.string.laser_answer_12)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_13), getString(R.string.laser_answer_13)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_14), getString(R.string.laser_answer_14)));
        mDeviceAdapter.setNewData(deviceList);
    }

    @OnClick({R.id.layout_feedback})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_feedback:
                //反馈界面
                startActivity(FeedBackActivity.class);
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mDeviceAdapter = new HelpDeviceAdapter(this);
        recyclerView.setAdapter(mDeviceAdapter);
        // position indexes deviceList, which lines up with the rows only because this same list
        // was given to the adapter.
        mDeviceAdapter.setOnItemClickListener((parent, view, position) -> {
            //点击事件
            Intent intent = new Intent(this, HelpCenterAnswerActivity.class);
            intent.putExtra("answer", deviceList.get(position).getAnswer());
            startActivity(intent);
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_feedback;
    }

    /**
     * The url goes under "param_url", mode 0 under "param_mode", the help centre title under
     * "title", and the current time in milliseconds under "clickTime".
     */
    public void setFaqUrl(String uri) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("param_url", uri);
        intent.putExtra("param_mode", 0);
        intent.putExtra("title", getResources().getString(R.string.help_center));
        intent.putExtra("clickTime", System.currentTimeMillis());
        startActivity(intent);
    }

}
