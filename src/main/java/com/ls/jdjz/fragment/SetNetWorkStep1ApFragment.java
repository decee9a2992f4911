/*
 * Shares its setup with the EZ page through SetNetWorkStep1Fragment.initStep, passing the AP help
 * text resource and the AP step-two activity. It differs only in its layout and in loading no
 * animated image.
 */
package com.ls.jdjz.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ls.jdjz.R;
import com.ls.jdjz.activity.SetNetworkStep2ApActivity;
import com.ls.jdjz.base.BaseFragment;

/**
 * Compatibility-mode (AP) tab of SetNetWorkStepActivity: the first step of
 * SetNetworkStep1APActivity as a page (robot flashing slowly, help link, next goes to
 * SetNetworkStep2ApActivity).
 */
public class SetNetWorkStep1ApFragment extends BaseFragment {

    /**
     * Puts the title into the arguments so that it survives when the system recreates the
     * fragment.
     */
    public static SetNetWorkStep1ApFragment newInstance(String title) {
        SetNetWorkStep1ApFragment fragment = new SetNetWorkStep1ApFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setnet_1_ap;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain tv_help and btn_comfirm, because initStep looks both up by id.
        SetNetWorkStep1Fragment.initStep(this, view, R.string.ap_s_flash, SetNetworkStep2ApActivity.class);
    }
}
