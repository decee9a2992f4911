/*
 * Shows and changes the robot's voice volume and voice pack. onCreate picks the volume dp by model
 * and builds the device through newParsedDevice, so its dp reports arrive as VolumeBean,
 * LanguagePackBean and RawBean events. It then fills the views from the cached dps in
 * Constant.deviceBean and, on laser models only, asks for the pack list. The three subscribers
 * keep the volume, the pack in use and the pack list current. LanguagePackAdapter shares the same
 * device to send downloads.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.jdjz.Command_D500;
import com.ls.jdjz.Command_D800;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.LanguagePackAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.LanguagePackBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.bean.VolumeBean;
import com.ls.jdjz.utils.CommandUtils;
import com.ls.jdjz.utils.HexTools;
import com.ls.jdjz.widget.VolumeSelectedView;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音及音量: the voice volume (laser dp 114, D500 dp 133; VolumeSelectedView's levels are the
 * values sent and reported) and the voice packs. The pack in use is reported on laser dp 133 / D500
 * dp 132; the laser robot lists its packs on dp 127 (infoType 21025, asked without data, answered
 * with data = the packs) and downloads one on command 21024 (LanguagePackAdapter). The extra
 * "devId" is optional: without it the device handed over by the device list is used.
 */
public class VolumeActivity extends BaseActivity {

    /**
     * dp 127 query and reply of the voice pack list.
     */
    private static final int PACK_LIST = 21025;

    private TitleBar mTitleBar;
    private VolumeSelectedView mVolumeView;
    private View mLayVolume;
    private RecyclerView mRvLanguage;
    private LanguagePackAdapter mAdapter;
    private ITuyaDevice mDevice;
    /**
     * Stays null on models in neither list, and the volume row is hidden then.
     */
    private String volumeDp;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_volume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar = findViewById(R.id.titlebar);
        mVolumeView = findViewById(R.id.volume_view);
        mLayVolume = findViewById(R.id.lay_volume);
        mRvLanguage = findViewById(R.id.rv_language);
        mTitleBar.leftExit(this);
        EventBus.getDefault().register(this);

        String devId = getIntent().getStringExtra("devId");
        // Falling back to Constant.deviceBean means the screen works on the device last opened
        // from the list when no id is passed.
        if (devId == null && Constant.deviceBean != null) {
            devId = Constant.deviceBean.devId;
        }
        // isLaser also chooses the dp read for the pack in use and decides whether the pack list
        // is requested.
        boolean isLaser = Constant.D800List.contains(Constant.curPid);
        if (isLaser) {
            volumeDp = Command_D800.COMMAND_VOLUME;
        } else if (Constant.D500List.contains(Constant.curPid)) {
            volumeDp = Command_D500.COMMAND_VOLUME;
        } else {
            // The other models have no volume dp.
            mLayVolume.setVisibility(View.GONE);
        }

        // newParsedDevice registers the listener that turns dp reports into the events subscribed
        // here, which is why EventBus registration happens above, before this call.
        mDevice = newParsedDevice(devId);

        mAdapter = new LanguagePackAdapter(this);
        // The adapter gets the same device instance, which this activity releases in onDestroy.
        mAdapter.setDevice(mDevice);
        mRvLanguage.setLayoutManager(new LinearLayoutManager(this));
        mRvLanguage.setAdapter(mAdapter);

        // The chosen level is sent to the device unchanged, keyed by the model's volume dp.
        mVolumeView.setOnVolumeSelected(volume -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put(volumeDp, volume);
            CommandUtils.pushCommand(this, mDevice, map);
        });

        // Start values come from the cached dps, not from a query. A volume that isn't an Integer,
        // or a missing pack id, leaves the view as it is. The pack id may be of any type and is
        // passed on as its string form.
        if (Constant.deviceBean != null && Constant.deviceBean.getDps() != null) {
            Object volume = Constant.deviceBean.getDps().get(volumeDp);
            if (volume instanceof Integer) {
                mVolumeView.setVolume((Integer) volume, false);
            }
            Object packId = Constant.deviceBean.getDps().get(isLaser ? Command_D800.COMMAND_VOICE_ID : Command_D500.COMMAND_VOICE_ID);
            if (packId != null) {
                mAdapter.setCurrentLanguageId(String.valueOf(packId));
            }
        }
        if (isLaser) {
            // The query is {"infoType":21025} with no data, hex encoded like every dp 127 command.
            JSONObject query = new JSONObject();
            query.put("infoType", PACK_LIST);
            HashMap<String, Object> map = new HashMap<>();
            map.put(Command_D800.COMMAND_RAW, HexTools.str2HexStr(query.toJSONString()));
            CommandUtils.pushCommand(this, mDevice, map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVolume(VolumeBean volumeBean) {
        // Volume reports from the device refresh the view directly.
        mVolumeView.setVolume(volumeBean.getVolume(), false);
    }

    /**
     * A new pack in use ends the download, so the buttons work again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLanguagePack(LanguagePackBean languagePackBean) {
        mAdapter.setCurrentLanguageId(languagePackBean.getLanguageId());
        mAdapter.setClick(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean rawBean) {
        try {
            JSONObject reply = JSON.parseObject(HexTools.hexStringToString(rawBean.getData()));
            // Only a PACK_LIST message with a data array counts as the list. Messages of other
            // infoTypes, or ones without data such as the query this screen sends, are dropped.
            if (reply.getIntValue("infoType") != PACK_LIST || reply.getJSONArray("data") == null) {
                return;
            }
            // fastjson pulls out the array and Gson maps it, so LanguagePackBean's fields must
            // match the reply's JSON keys.
            List<LanguagePackBean> packs = new Gson().fromJson(reply.getJSONArray("data").toJSONString(),
                    new TypeToken<List<LanguagePackBean>>() {
                    }.getType());
            mAdapter.setNewData(packs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The subscriber and the device listener are both removed before the device is destroyed,
        // so no late report reaches a closed screen.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }
}
