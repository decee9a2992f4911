/*
 * newInstance stores the title in the arguments. onViewCreated plays the fast-flash animation with
 * Glide and hands the view to initStep, which both first-step pages share. initStep wires two
 * clicks: help opens WebViewActivity with the page's help text resource, and next starts the
 * step-two activity it was given.
 */
package com.ls.jdjz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ls.jdjz.R;
import com.ls.jdjz.activity.SetNetworkStep2Activity;
import com.ls.jdjz.activity.WebViewActivity;
import com.ls.jdjz.base.BaseFragment;

/**
 * EZ-mode tab of SetNetWorkStepActivity: the first step of SetNetworkStep1Activity as a page (robot
 * flashing fast, help link, next goes to SetNetworkStep2Activity).
 */
public class SetNetWorkStep1Fragment extends BaseFragment {

    public static SetNetWorkStep1Fragment newInstance(String title) {
        SetNetWorkStep1Fragment fragment = new SetNetWorkStep1Fragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setnet_1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide loads the drawable into iv_gif, animating it if it is a GIF, and ties the load to
        // this fragment's lifecycle.
        Glide.with(this).load(R.drawable.fast).into((ImageView) view.findViewById(R.id.iv_gif));
        initStep(this, view, R.string.ez_flash, SetNetworkStep2Activity.class);
    }

    /**
     * The underlined help link (the flashing guide helpUrl in WebViewActivity) and the next button
     * of a first-step page; also used by SetNetWorkStep1ApFragment.
     */
    static void initStep(Fragment page, View view, int helpUrl, Class<?> next) {
        TextView tvHelp = view.findViewById(R.id.tv_help);
        // Copies the current text and underlines all of it, from index 0 to its length, so the
        // help text looks like a link.
        SpannableString content = new SpannableString(tvHelp.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvHelp.setText(content);
        tvHelp.setOnClickListener(v -> {
            // page.getActivity() and getResources() are read only when the click happens, so the
            // page must still be attached at that moment.
            Intent intent = new Intent(page.getActivity(), WebViewActivity.class);
            intent.putExtra("param_url", page.getResources().getString(helpUrl));
            intent.putExtra("param_mode", 0);
            intent.putExtra("title", page.getResources().getString(R.string.help_center));
            // clickTime carries the moment of the click in milliseconds since the epoch.
            intent.putExtra("clickTime", System.currentTimeMillis());
            page.startActivity(intent);
        });
        // The next button opens the class the caller passed in, so each page reaches its own
        // step-two activity.
        view.findViewById(R.id.btn_comfirm).setOnClickListener(v ->
                page.startActivity(new Intent(page.getActivity(), next)));
    }
}
