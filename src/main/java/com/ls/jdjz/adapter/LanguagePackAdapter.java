/*
 * Lists downloadable language packs for one device and starts a download by pushing a command to
 * it. Each row shows the pack title and a state button: "in use" for the pack matching
 * currentLanguageId, "downloading" for a pack in state "process", otherwise "download". A click
 * marks the pack as "process", disables every row's button through setClick(false), and sends the
 * pack's URL, MD5 and id. setDevice and a BaseActivity context are needed before any click can
 * send.
 */
package com.ls.jdjz.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.base.adapter.BaseViewHolder;
import com.ls.jdjz.base.adapter.RvCommonAdapter;
import com.ls.jdjz.bean.CmdLanguagePack;
import com.ls.jdjz.bean.LanguagePackBean;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.utils.LogUtil;
import com.ls.jdjz.widget.RegularTextView;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.HashMap;

public class LanguagePackAdapter extends RvCommonAdapter<LanguagePackBean, BaseViewHolder> {

    private ITuyaDevice mDevice;
    private String currentLanguageId;
    /**
     * Shared by all rows: once a download starts, every other button stays disabled and dimmed
     * until setClick(true) is called.
     */
    private boolean isClick = true;

    public LanguagePackAdapter(Context context) {
        super(context, R.layout.item_language_pack);
    }

    @Override
    public void convertViewHolder(BaseViewHolder baseViewHolder, LanguagePackBean languagePackBean, int pos) {
        RegularTextView tvLanguage = baseViewHolder.getView(R.id.tv_language);
        RegularTextView tvState = baseViewHolder.getView(R.id.tv_state);
        tvLanguage.setText(languagePackBean.getLanguageTitle());
        // This sets the base enabled state and alpha, and the branches below override it. The
        // current pack is always disabled at full alpha, and a downloading pack gets full alpha
        // but keeps the enabled state set here.
        if (isClick) {
            tvState.setEnabled(true);
            tvState.setAlpha(1);
        } else {
            tvState.setEnabled(false);
            tvState.setAlpha(0.5f);
        }
        if (languagePackBean.getLanguageId().equals(currentLanguageId)) {
            //正在使用
            tvState.setEnabled(false);
            tvState.setAlpha(1);
            tvState.setText(mContext.getResources().getString(R.string.in_the_use));
        } else {
            if ("process".equals(languagePackBean.getState())) {
                tvState.setText(mContext.getResources().getString(R.string.in_the_download));
                tvState.setAlpha(1);
            } else {
                tvState.setText(mContext.getResources().getString(R.string.download));
            }
        }
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the pack already in use starts nothing.
                if (languagePackBean.getLanguageId().equals(currentLanguageId)) {
                    return;
                }
                languagePackBean.setState("process");
                // setClick redraws every row, so this pack now shows "downloading" and all buttons
                // are disabled.
                setClick(false);
                sendDownLanguageDp(languagePackBean);
            }
        });
    }

    /**
     * Changing the current pack redraws all rows so the "in use" label moves.
     */
    public void setCurrentLanguageId(String currentLanguageId) {
        this.currentLanguageId = currentLanguageId;
        notifyDataSetChanged();
    }

    public void setClick(boolean click) {
        isClick = click;
        notifyDataSetChanged();
    }

    public void sendDownLanguageDp(LanguagePackBean translateBean) {
        CmdLanguagePack.Data data = new CmdLanguagePack.Data();
        data.downUrl = translateBean.getLanguageUrl();
        data.md5sum = translateBean.getLanguageMd5();
        data.id = translateBean.getLanguageId();
        CmdLanguagePack cmd = new CmdLanguagePack(data);
        HashMap<String, Object> dps = new HashMap<String, Object>();
        // The command is serialized to JSON, hex-encoded and sent as a string on DP "127"; the
        // plain JSON is only logged.
        String commandStr = HexTools.str2HexStr(JSONObject.toJSONString(cmd));
        LogUtil.e("sendDownLanguageDp", JSONObject.toJSONString(cmd));
        dps.put("127", commandStr);
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, dps, new CommandListener() {
            @Override
            public void onSuccess() {

            }
        });
    }

    public void setDevice(ITuyaDevice mDevice) {
        this.mDevice = mDevice;
    }
}
