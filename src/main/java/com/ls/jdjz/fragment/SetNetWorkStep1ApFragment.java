package com.ls.jdjz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ls.jdjz.R;
import com.ls.jdjz.activity.SetNetworkStep2ApActivity;
import com.ls.jdjz.activity.WebViewActivity;
import com.ls.jdjz.base.BaseFragment;

/**
 * Compatibility-mode (AP) tab of SetNetWorkStepActivity: the first step of
 * SetNetworkStep1APActivity as a page (robot flashing slowly, help link, next goes to
 * SetNetworkStep2ApActivity).
 */
public class SetNetWorkStep1ApFragment extends BaseFragment {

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
        TextView tvHelp = view.findViewById(R.id.tv_help);
        SpannableString content = new SpannableString(tvHelp.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvHelp.setText(content);
        tvHelp.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("param_url", getResources().getString(R.string.ap_s_flash));
            intent.putExtra("param_mode", 0);
            intent.putExtra("title", getResources().getString(R.string.help_center));
            intent.putExtra("clickTime", System.currentTimeMillis());
            startActivity(intent);
        });
        view.findViewById(R.id.btn_comfirm).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), SetNetworkStep2ApActivity.class)));
    }
}
