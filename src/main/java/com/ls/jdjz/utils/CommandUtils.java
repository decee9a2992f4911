/*
 * Turns status reports from robot vacuum devices into EventBus events, and sends control commands
 * to a device through the Tuya SDK's data-point publishing. parseCommand reads a JSON object of
 * data-point ids and values. It picks a mapping by checking which product-id list in Constant
 * holds the pid, then posts one typed bean for each id that has a case. The push methods serialize
 * a map of data-point ids to values and publish it asynchronously. One overload stores a suction
 * type in a static field that parseCommand later attaches to fan events. Helpers build
 * single-point maps from Constant.commandMap, ask the device for current values, and map fault
 * codes and clean modes to localized strings.
 */
package com.ls.jdjz.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ls.jdjz.Constant;
import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.AutomaticChargingBean;
import com.ls.jdjz.bean.CleanArea;
import com.ls.jdjz.bean.CleanStatusBean;
import com.ls.jdjz.bean.CleanSwtichBean;
import com.ls.jdjz.bean.CleanTime;
import com.ls.jdjz.bean.ConsumableBean;
import com.ls.jdjz.bean.CustomPatternBean;
import com.ls.jdjz.bean.DepthCleanSwtichBean;
import com.ls.jdjz.bean.DustCollectionBean;
import com.ls.jdjz.bean.ESeriesDisturbInfoBean;
import com.ls.jdjz.bean.ESeriesDisturbSwitchBean;
import com.ls.jdjz.bean.ElectricityBean;
import com.ls.jdjz.bean.FanStatusBean;
import com.ls.jdjz.bean.FaultBean;
import com.ls.jdjz.bean.FaultEvent;
import com.ls.jdjz.bean.LanguagePackBean;
import com.ls.jdjz.bean.MessageBean;
import com.ls.jdjz.bean.MopInstalledBean;
import com.ls.jdjz.bean.MultiMapSwitchBean;
import com.ls.jdjz.bean.PathBean;
import com.ls.jdjz.bean.PressureBean;
import com.ls.jdjz.bean.RawBean;
import com.ls.jdjz.bean.SaveMapState;
import com.ls.jdjz.bean.TestBean;
import com.ls.jdjz.bean.VolumeBean;
import com.ls.jdjz.bean.WallCleanSwtichBean;
import com.ls.jdjz.bean.WaterStatusBean;
import com.ls.jdjz.bean.WorkStatusBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：扫地机的控制相关命令都写在这里
 */

public class CommandUtils {

    /**
     * Static state shared by every caller: pushCommand with a type argument writes it, and every
     * FanStatusBean posted by parseCommand reads it. Only the D800List branch resets it to 0 after
     * posting, so in the other branches the last type sent stays attached to every later fan
     * report.
     */
    private static int suctionType;


    /**
     * Decodes one report, where object is a JSON map of data-point id to value and pid selects the
     * mapping. Each id with a case posts one event; ids without a case, or with an empty case,
     * post nothing. The whole loop sits inside one try, so the first failed cast or parse ends
     * processing of that message. Keys the HashMap happens to visit after the failure are dropped.
     * Keys already handled keep their posted events.
     */
    public static void parseCommand(String object, String pid) {
        try {
            LogUtil.i("Jim5",pid+"收到消息："+pid + "---" + object);

            // fastjson keeps the JSON types: strings arrive as String, true and false as Boolean,
            // and integers that fit in an int as Integer. The casts below rely on this, and a
            // value of another type throws ClassCastException into the outer catch.
            HashMap<String, Object> streamValueMap = JSON.parseObject(object, HashMap.class);
            // The lists are checked in order and the first one holding pid wins. A pid that is in
            // none of the four lists falls to the last else, which uses a different set of ids (14
            // for area, 101 for work status, 112 for the clean switch).
            if (Constant.D900List.contains(pid)) {
                for (String key : streamValueMap.keySet()) {
                    switch (key) {
                        // Area arrives in tenths: a raw 125, or the string "125", goes through
                        // String.valueOf and parseFloat and is posted as 12.5. A non-numeric value
                        // throws NumberFormatException into the outer catch.
                        case "16":
                            //清扫面积
                            float clean = Float.parseFloat(String.valueOf(streamValueMap.get(key))) / 10;
                            EventBus.getDefault().post(new CleanArea(clean));
                            break;
                        // The fault value is turned into a String whatever its JSON type, so a
                        // number 4 becomes "4", which is the form getMsgByFault switches on.
                        case "18":
                            //故障
                            EventBus.getDefault().post(new FaultBean(String.valueOf(streamValueMap.get(key))));
                            break;
                        case "5":
                            //工作状态变化
                            EventBus.getDefault().post(new WorkStatusBean((String) streamValueMap.get(key)));
                            break;
                        case "3":
                            //清扫状态
                            EventBus.getDefault().post(new CleanStatusBean((String) streamValueMap.get(key)));
                            break;
                        // The fan event carries the current suctionType alongside the reported
                        // strength string.
                        case "14":
                            //吸尘强度
                            EventBus.getDefault().post(new FanStatusBean((String) streamValueMap.get(key),suctionType));
                            break;
                        // Id 4 is received but deliberately posts nothing in this mapping.
                        case "4":
                            break;
                        case "17":
                            //清扫时间
                            EventBus.getDefault().post(new CleanTime((Integer) streamValueMap.get(key)));
                            break;
                        case "6":
                            //剩余电量
                            EventBus.getDefault().post(new ElectricityBean((Integer) streamValueMap.get(key)));
                            break;
                        // The first ConsumableBean argument picks the part: 1 for the filter, 2
                        // for the main brush, 3 for the side brush, and 4 for id 150 under
                        // D800List. The second argument is 2 in this branch, 3 under D200List,
                        // D500List and the fallback, and 1 under D800List.
                        case "7":
                            //滤网剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(1, 2, (Integer) streamValueMap.get(key)));
                            break;
                        case "8":
                            //主刷剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(2, 2, (Integer) streamValueMap.get(key)));
                            break;
                        case "9":
                            //边刷剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(3, 2, (Integer) streamValueMap.get(key)));
                            break;
                        // The raw value is passed uncast, so CleanSwtichBean gets whatever JSON
                        // type arrived, Boolean or String.
                        case "2":
                            //清扫开关
                            EventBus.getDefault().post(new CleanSwtichBean(streamValueMap.get(key)));
                            break;
                        case "106":
                            break;
                        case "101":
                            //水量
                            EventBus.getDefault().post(new WaterStatusBean((String) streamValueMap.get(key)));

                            break;
                        case "105":
                            //功能开关
                            EventBus.getDefault().post(new TestBean((String) streamValueMap.get(key)));
                            break;
                        // Pressure must arrive as an integer; a string value fails the cast.
                        case "107":
                            //压力
                            EventBus.getDefault().post(new PressureBean((Integer) streamValueMap.get(key)));
                            break;
                    }
                }
            } else if (Constant.D200List.contains(pid)) {
                //D200
                for (String key : streamValueMap.keySet()) {
                    // Same ids as the D900List mapping for the keys it handles, but with no area,
                    // water, function or pressure cases, and with consumables tagged 3.
                    switch (key) {
                        case "18":
                            //故障
                            EventBus.getDefault().post(new FaultBean(String.valueOf(streamValueMap.get(key))));
                            break;
                        case "5":
                            //工作状态
                            EventBus.getDefault().post(new WorkStatusBean((String) streamValueMap.get(key)));
                            break;
                        case "3":
                            //清洁状态
                            EventBus.getDefault().post(new CleanStatusBean((String) streamValueMap.get(key)));
                            break;
                        case "14":
                            //吸尘强度状态
                            EventBus.getDefault().post(new FanStatusBean((String) streamValueMap.get(key),suctionType));
                            break;
                        case "4":
                            break;
                        case "17":
                            //清洁时间
                            EventBus.getDefault().post(new CleanTime((Integer) streamValueMap.get(key)));
                            break;
                        case "6":
                            //电量
                            EventBus.getDefault().post(new ElectricityBean((Integer) streamValueMap.get(key)));
                            break;
                        case "7":
                            //滤网剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(1, 3, (Integer) streamValueMap.get(key)));
                            break;
                        case "8":
                            //主刷剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(2, 3, (Integer) streamValueMap.get(key)));
                            break;
                        case "9":
                            //边刷剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(3, 3, (Integer) streamValueMap.get(key)));
                            break;
                        case "2":
                            //清洁开关
                            EventBus.getDefault().post(new CleanSwtichBean(streamValueMap.get(key)));
                            break;
                    }
                }
            } else if (Constant.D800List.contains(pid)) {
                //D800
                for (String key : streamValueMap.keySet()) {
                    // Ids here are in the 100s range, so the same meaning sits on different ids
                    // than in the other branches. For example, work status is 105 here and 5 in
                    // the D900List mapping.
                    switch (key) {
                        case "101":
                            //清洁开关
                            EventBus.getDefault().post(new CleanSwtichBean(streamValueMap.get(key)));
                            break;
                        case "102":
                            break;
                        case "103":
                            break;
                        case "104":
                            //清洁状态
                            EventBus.getDefault().post(new CleanStatusBean((String) streamValueMap.get(key)));
                            break;
                        case "105":
                            //工作状态
                            EventBus.getDefault().post(new WorkStatusBean((String) streamValueMap.get(key)));
                            break;
                        // Path data arrives as a hex-encoded string. HexTools turns it back into
                        // text, which is then parsed as JSON into a PathBean. If either step
                        // fails, the outer catch ends this message.
                        case "123":
                            //规划路径数据
                            PathBean pathBean = JSON.parseObject(HexTools.hexStringToString((String) streamValueMap.get(key)),PathBean.class);
                            EventBus.getDefault().post(pathBean);
                            break;
                        case "119":
                            //滤网剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(1, 1, (Integer) streamValueMap.get(key)));
                            break;
                        case "120":
                            //主刷剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(2, 1, (Integer) streamValueMap.get(key)));
                            break;
                        case "121":
                            //边刷剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(3, 1, (Integer) streamValueMap.get(key)));
                            break;
                        // Unlike the D900List and fallback branches, area is posted as reported,
                        // without dividing by 10.
                        case "108":
                            //清扫面积
                            EventBus.getDefault().post(new CleanArea(Float.parseFloat(String.valueOf(streamValueMap.get(key)))));
                            break;
                        case "114":
                            //语音音量
                            EventBus.getDefault().post(new VolumeBean((Integer) streamValueMap.get(key)));
                            break;
                        // suctionType is reset only after the event is built with the old value.
                        // So the first fan report after a typed push carries that type, and later
                        // reports carry 0 until another typed push.
                        case "109":
                            //吸尘强度状态
                            EventBus.getDefault().post(new FanStatusBean((String) streamValueMap.get(key),suctionType));
                            suctionType = 0;//吸尘强度状态上报后将标志位suctionType重置为0
                            break;
                        case "116":
                            break;
                        case "117":
                            break;
                        case "110":
                            //水量
                            EventBus.getDefault().post(new WaterStatusBean((String) streamValueMap.get(key)));

                            break;
                        case "118":
                            break;
                        // Battery reports equal to 723456 are skipped. The (int) cast unboxes the
                        // value, so a null or non-integer value throws into the outer catch.
                        case "106":
                            //电池电量
                            if ((int) streamValueMap.get(key) != 723456)
                                EventBus.getDefault().post(new ElectricityBean((Integer) streamValueMap.get(key)));
                            break;
                        case "107":
                            //清扫时间
                            EventBus.getDefault().post(new CleanTime((Integer) streamValueMap.get(key)));
                            break;
                        // In this mapping the fault is read as an Integer and posted as
                        // FaultEvent, not as the string-based FaultBean used elsewhere.
                        case "122":
                            //故障
                            FaultEvent faultEvent = new FaultEvent((Integer) streamValueMap.get(key));
                            EventBus.getDefault().post(faultEvent);
                            break;
                        case "137":
                            //自动充电
                            EventBus.getDefault().post(new AutomaticChargingBean((Boolean) streamValueMap.get(key)));
                            break;
                        // The hex string is posted undecoded in RawBean; the decoded text is only
                        // written to the log.
                        case "127":
                            EventBus.getDefault().post(new RawBean((String) streamValueMap.get(key)));
                            Log.i("Jim17", HexTools.hexStringToString(((String) streamValueMap.get(key))));
                            break;
                        // Message codes arrive as numeric strings, and Integer.valueOf converts
                        // them. A non-numeric string throws NumberFormatException into the outer
                        // catch and stops the remaining keys.
                        case "128":
                            //消息
                            EventBus.getDefault().post(new MessageBean(Integer.valueOf((String) streamValueMap.get(key))));
                            break;
                        case "132":
                            break;
                        case "133":
                            //语言包信息
                            EventBus.getDefault().post(new LanguagePackBean((String) streamValueMap.get(key)));
                            break;

                        // This case has its own try, so a bad dust value is printed and skipped
                        // while the loop goes on with the other keys.
                        case "136":
                            try {
                                //集尘状态
                                DustCollectionBean dustCollectionBean = new DustCollectionBean(Integer.valueOf((String) streamValueMap.get(key)));
                                EventBus.getDefault().post(dustCollectionBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        // Mop state must be a Boolean. The error-level log line is written on
                        // every such report.
                        case "138":
                            //拖布是否安装
                            LogUtil.e("MopInstalled","cuu");
                            MopInstalledBean mopInstalledBean = new MopInstalledBean((Boolean) streamValueMap.get(key));
                            EventBus.getDefault().post(mopInstalledBean);
                            break;

                        // Ids 142, 143, 144 and 146 are Boolean switches, each posted in its own
                        // bean type.
                        case "142":
                            //深度清洁开关
                            EventBus.getDefault().post(new DepthCleanSwtichBean((Boolean) streamValueMap.get(key)));
                            break;
                        case "143":
                            //贴边清洁开关
                            EventBus.getDefault().post(new WallCleanSwtichBean((Boolean) streamValueMap.get(key)));
                            break;
                        case "144":
                            //自定义模式开关
                            EventBus.getDefault().post(new CustomPatternBean((Boolean) streamValueMap.get(key)));
                            break;
                        case "146":
                            //多图开关
                            EventBus.getDefault().post(new MultiMapSwitchBean((Boolean) streamValueMap.get(key)));
                            break;
                        case "147":
                            //保存地图状态
                            EventBus.getDefault().post(new SaveMapState((String) streamValueMap.get(key)));
                            break;
                        // Consumable kind 4 exists only in this mapping.
                        case "150"://耗材剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(4, 1, (Integer) streamValueMap.get(key)));
                            break;
                    }
                }
            } else if (Constant.D500List.contains(pid)) {
                //D500
                for (String key : streamValueMap.keySet()) {
                    // D500List ids are mostly the same as in the D900List mapping, plus 121, 122,
                    // 123, 132 and 133 for functions, do-not-disturb, language and volume.
                    switch (key) {
                        case "1":
                            break;
                        // Here the clean switch is cast to primitive boolean, so a string value
                        // throws and a null unboxing throws NullPointerException. Both end in the
                        // outer catch.
                        case "2":
                            //清洁开关
                            EventBus.getDefault().post(new CleanSwtichBean((boolean) streamValueMap.get(key)));
                            break;
                        case "3":
                            //清洁状态
                            EventBus.getDefault().post(new CleanStatusBean((String) streamValueMap.get(key)));
                            break;
                        case "4":
                            break;
                        case "5":
                            //工作状态
                            EventBus.getDefault().post(new WorkStatusBean((String) streamValueMap.get(key)));
                            break;
                        case "17":
                            //清洁时间
                            EventBus.getDefault().post(new CleanTime((Integer) streamValueMap.get(key)));
                            break;
                        case "14":
                            //吸尘强度状态
                            EventBus.getDefault().post(new FanStatusBean((String) streamValueMap.get(key),suctionType));
                            break;
                        case "6":
                            //电量
                            EventBus.getDefault().post(new ElectricityBean((Integer) streamValueMap.get(key)));
                            break;
                        case "7":
                            //滤网剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(1, 3, (Integer) streamValueMap.get(key)));
                            break;
                        case "8":
                            //主刷剩余寿命
                            LogUtil.e("COMMAND_MATERIAL_LIFE_ROLLBRU", streamValueMap.get(key) + "");
                            EventBus.getDefault().post(new ConsumableBean(2, 3, (Integer) streamValueMap.get(key)));
                            break;
                        case "9":
                            //边刷剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(3, 3, (Integer) streamValueMap.get(key)));
                            break;
                        case "133":
                            //音量
                            EventBus.getDefault().post(new VolumeBean((Integer) streamValueMap.get(key)));
                            break;

                        // Conversion of the raw area is handed to CleanArea.cleanArea instead of
                        // the inline divide-by-10 used in other branches.
                        case "16":
                            //清扫面积
                            Log.i("Jim5", streamValueMap.get(key)+":"+key);
                            EventBus.getDefault().post(new CleanArea(CleanArea.cleanArea(streamValueMap.get(key))));
                            break;
                        case "18":
                            //故障
                            EventBus.getDefault().post(new FaultBean(String.valueOf(streamValueMap.get(key))));
                            break;
                        case "121":
                            //功能开关
                            EventBus.getDefault().post(new TestBean((String) streamValueMap.get(key)));
                            break;
                        // The language value is read as an int and turned into its decimal string,
                        // while the D800List mapping passes a string through directly.
                        case "132":
                            //语言包信息
                            EventBus.getDefault().post(new LanguagePackBean("" + ((int) streamValueMap.get(key))));
                            break;
                        case "122":
                            //E系列勿扰开关
                            EventBus.getDefault().post(new ESeriesDisturbSwitchBean((Boolean) streamValueMap.get(key)));
                            break;
                        case "123":
                            //E系列勿扰信息
                            EventBus.getDefault().post(new ESeriesDisturbInfoBean((String) streamValueMap.get(key)));
                            break;
                    }
                }
            } else {
                // Fallback mapping for any pid not found in the four lists. Consumables here are
                // tagged 3, and the clean switch must be a String.
                for (String key : streamValueMap.keySet()) {
                    switch (key) {
                        case "1":
                            break;
                        case "14":
                            //清扫面积
                            float f = Float.parseFloat(String.valueOf(streamValueMap.get(key))) / 10;
                            EventBus.getDefault().post(new CleanArea(f));
                            break;
                        case "17":
                            //故障
                            EventBus.getDefault().post(new FaultBean(String.valueOf(streamValueMap.get(key))));
                            break;
                        case "101":
                            //工作状态变化
                            EventBus.getDefault().post(new WorkStatusBean((String) streamValueMap.get(key)));
                            break;
                        case "102":
                            //清扫状态
                            EventBus.getDefault().post(new CleanStatusBean((String) streamValueMap.get(key)));
                            break;
                        case "104":
                            //吸尘强度
                            EventBus.getDefault().post(new FanStatusBean((String) streamValueMap.get(key),suctionType));
                            break;
                        case "105":
                            break;
                        case "107":
                            //清扫时间
                            EventBus.getDefault().post(new CleanTime((Integer) streamValueMap.get(key)));
                            break;
                        case "108":
                            //剩余电量
                            EventBus.getDefault().post(new ElectricityBean((Integer) streamValueMap.get(key)));
                            break;
                        case "109":
                            //滤网剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(1, 3, (Integer) streamValueMap.get(key)));
                            break;
                        case "110":
                            //主刷剩余寿命
                            LogUtil.e("COMMAND_MATERIAL_LIFE_ROLLBRU", streamValueMap.get(key) + "");
                            EventBus.getDefault().post(new ConsumableBean(2, 3, (Integer) streamValueMap.get(key)));
                            break;
                        case "111":
                            //边刷剩余寿命
                            EventBus.getDefault().post(new ConsumableBean(3, 3, (Integer) streamValueMap.get(key)));
                            break;
                        case "112":
                            //清扫开关
                            EventBus.getDefault().post(new CleanSwtichBean((String) streamValueMap.get(key)));
                            break;
                        case "121":
                            //功能开关
                            EventBus.getDefault().post(new TestBean((String) streamValueMap.get(key)));
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed; events posted before the failure stay posted and nothing
            // is retried.
            e.printStackTrace();
        }
    }

    /**
     * Serializes the map to a JSON string of data-point id to value, for example {"2":true}, and
     * publishes it. publishDps returns at once and the result arrives later on the callback, where
     * it is only logged.
     */
    public static void pushCommand(BaseActivity baseActivity, ITuyaDevice tuyaDevice, Map<String, Object> map) {
        Log.e("Jim", "----" + JSONObject.toJSONString(map));
        tuyaDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Jim", "控制失败---" + code + "----" + error);
            }

            @Override
            public void onSuccess() {
                Log.e("Jim", "控制成功---");
            }
        });
    }

    /**
     * Same as the plain overload, but it reports the result to the caller. commandListener must be
     * non-null because both callback paths call it. onFail receives only the error text, not the
     * code.
     */
    public static void pushCommand(BaseActivity baseActivity, ITuyaDevice tuyaDevice, Map<String, Object> map, CommandListener commandListener) {
        Log.e("Jim", "----" + JSONObject.toJSONString(map));
        tuyaDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Jim", "控制失败---" + code + "----" + error);
                commandListener.onFail(error);
            }

            @Override
            public void onSuccess() {
                Log.e("Jim", "控制成功---");
                commandListener.onSuccess();
            }
        });
    }

    /**
     * Variant for callers that hold no activity; it takes a HashMap and only logs the outcome.
     */
    public static void pushCommand(ITuyaDevice tuyaDevice, HashMap<String, Object> map) {
        Log.e("Jim", "----" + JSONObject.toJSONString(map));
        tuyaDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Jim", "控制失败---" + code + "----" + error);
            }

            @Override
            public void onSuccess() {
                Log.e("Jim", "控制成功---");
            }
        });
    }

    /**
     * Stores type in suctionType before publishing, so the fan report the device sends back can
     * carry it. The field is set even when the publish fails. Another typed push before the report
     * overwrites it.
     */
    public static void pushCommand(BaseActivity baseActivity, ITuyaDevice tuyaDevice, HashMap<String, Object> map,int type) {
        Log.e("Jim", "----" + JSONObject.toJSONString(map));
        suctionType = type;
        tuyaDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Jim", "控制失败---" + code + "----" + error);
            }

            @Override
            public void onSuccess() {
                Log.e("Jim", "控制成功---");
            }
        });
    }
    /**
     * Publishes a consumable reset, and on success shows the reset_success toast on the given
     * activity. Failures are only logged, and no listener is told.
     */
    public static void resetConsumable(BaseActivity baseActivity, ITuyaDevice tuyaDevice, HashMap<String, Object> map) {
        tuyaDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.e("Jim", "控制失败---" + code + "----" + error);
            }

            @Override
            public void onSuccess() {
                baseActivity.showOneToast(baseActivity.getResources().getString(R.string.reset_success));
            }
        });
    }

    /**
     * Both the data-point id and the value come from the CLEAN_SWITCH_ON entry of
     * Constant.commandMap. If the key is missing, get returns null and getDp throws
     * NullPointerException to the caller.
     */
    public static void pushCleanSwtichOpen(BaseActivity baseActivity, ITuyaDevice tuyaDevice) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Constant.commandMap.get("CLEAN_SWITCH_ON").getDp(), Constant.commandMap.get("CLEAN_SWITCH_ON").getMethod());
        pushCommand(baseActivity, tuyaDevice, map);
    }

    /**
     * Mirror of the open call, using the CLEAN_SWITCH_OFF entry for both id and value.
     */
    public static void pushCleanSwtichOff(BaseActivity baseActivity, ITuyaDevice tuyaDevice) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Constant.commandMap.get("CLEAN_SWITCH_OFF").getDp(), Constant.commandMap.get("CLEAN_SWITCH_OFF").getMethod());
        pushCommand(baseActivity, tuyaDevice, map);
    }

    /**
     * Asks the device to report the current values of the listed data-point ids. Arrays.asList
     * wraps the varargs array in a fixed-size list. Errors are dropped without logging, and
     * success only means the request went out.
     */
    public static void sendDpList(ITuyaDevice tuyaDevice, String... dpIds) {
        List<String> list = Arrays.asList(dpIds);

        tuyaDevice.getDpList(list, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
               Log.i("sendDpList","获取状态成功");
            }
        });
    }

    /**
     * Same query for callers that already hold a list of ids.
     */
    public static void sendDpList(ITuyaDevice tuyaDevice, List<String> list) {
        tuyaDevice.getDpList(list, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
                Log.i("sendDpList","获取状态成功");
            }
        });
    }

    /**
     * Only the data-point id is taken from the FOWARD entry; the caller's value is sent under that
     * id in place of the entry's own method value.
     */
    public static void move(Object object, BaseActivity baseActivity, ITuyaDevice tuyaDevice) {

        HashMap<String, Object> map = new HashMap<>();
        map.put(Constant.commandMap.get("FOWARD").getDp(), object);
        pushCommand(baseActivity, tuyaDevice, map);
    }

    /**
     * Uses the id of the FAN_MAX entry with the caller's strength value. It goes through the
     * untyped push, so suctionType is left unchanged.
     */
    public static void selectWindPower(Object object, BaseActivity baseActivity, ITuyaDevice tuyaDevice) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Constant.commandMap.get("FAN_MAX").getDp(), object);
        pushCommand(baseActivity, tuyaDevice, map);
    }

    /**
     * Uses the id of the WATER_NORNAL entry with the caller's water value.
     */
    public static void selectWater(Object object, BaseActivity baseActivity, ITuyaDevice tuyaDevice) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Constant.commandMap.get("WATER_NORNAL").getDp(), object);
        pushCommand(baseActivity, tuyaDevice, map);
    }

    /**
     * Uses the id of the CLEAN_WALL entry with the caller's mode value.
     */
    public static void startClean(Object object, BaseActivity baseActivity, ITuyaDevice tuyaDevice) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Constant.commandMap.get("CLEAN_WALL").getDp(), object);
        pushCommand(baseActivity, tuyaDevice, map);
    }

    /**
     * Uses the id of the PRESSURE_STATE_OPEN entry with the caller's value.
     */
    public static void setPressureState(Object object, BaseActivity baseActivity, ITuyaDevice tuyaDevice) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Constant.commandMap.get("PRESSURE_STATE_OPEN").getDp(), object);
        pushCommand(baseActivity, tuyaDevice, map);
    }

    /**
     * Sends interval as an Integer under the TIME_SET entry's data-point id.
     */
    public static void setTime(int interval, BaseActivity baseActivity, ITuyaDevice tuyaDevice) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Constant.commandMap.get("TIME_SET").getDp(), interval);
        pushCommand(baseActivity, tuyaDevice, map);
    }


    /**
     * Maps a single fault code to a localized message. Codes are the powers of two from 1 to 256,
     * matched as exact strings. A combined value such as "3" (1 plus 2) matches no case and, like
     * "0", returns fault_none. A null faultCode makes the string switch throw
     * NullPointerException.
     */
    public static String getMsgByFault(Context context, String faultCode) {
        String msg = "";
        switch (faultCode) {
            case "1":
                msg = context.getResources().getString(R.string.fault_cliff);
                break;
            case "2":
                msg = context.getResources().getString(R.string.fault_imp);
                break;
            case "4":
                msg = context.getResources().getString(R.string.fault_whl);
                break;
            case "8":
                msg = context.getResources().getString(R.string.fault_brush);
                break;
            case "16":
                msg = context.getResources().getString(R.string.fault_fan);
                break;
            case "32":
                msg = context.getResources().getString(R.string.fault_rollbrush);
                break;
            case "64":
                msg = context.getResources().getString(R.string.fault_lowpower);
                break;
            case "128":
                msg = context.getResources().getString(R.string.fault_giveup);
                break;
            case "256":
                msg = context.getResources().getString(R.string.fault_nodust);
                break;
            case "0":
            default:
                msg = context.getResources().getString(R.string.fault_none);

                break;
        }
        return msg;
    }

    /**
     * Reads the clean mode from a JSON report. It takes dp "3" when Constant.curPid is in
     * D900List, and dp "102" for every other pid. A mode with no case gives the auto label. If the
     * expected key is missing, the string switch on null throws, the catch prints it, and "" is
     * returned.
     */
    public static String getCleanModeName(Context context, String json) {
        String modeName = "";
        try {
            HashMap<String, String> cleanModeMap = JSON.parseObject(json, HashMap.class);
            if (Constant.D900List.contains(Constant.curPid)) {
                // The D900List values are plain words such as smart or spiral, and only this
                // mapping knows mop.
                switch (cleanModeMap.get("3")) {
                    case "smart":
                        modeName = context.getResources().getString(R.string.ctrl_clean_auto);
                        break;
                    case "random":
                        modeName = context.getResources().getString(R.string.ctrl_clean_random);
                        break;
                    case "wall_follow":
                        modeName = context.getResources().getString(R.string.ctrl_clean_wall);
                        break;
                    case "spiral":
                        modeName = context.getResources().getString(R.string.ctrl_clean_spot);
                        break;
                    case "mop":
                        modeName = context.getResources().getString(R.string.ctrl_clean_mop);
                        break;
                    default:
                        modeName = context.getResources().getString(R.string.ctrl_clean_auto);
                        break;
                }
            } else {
                // The other devices report the same modes with a clean_ prefix; there is no mop
                // case, so any other value shows as auto.
                switch (cleanModeMap.get("102")) {
                    case "clean_auto":
                        modeName = context.getResources().getString(R.string.ctrl_clean_auto);

                        break;
                    case "clean_random":
                        modeName = context.getResources().getString(R.string.ctrl_clean_random);

                        break;
                    case "clean_wall":
                        modeName = context.getResources().getString(R.string.ctrl_clean_wall);

                        break;
                    case "clean_spot":
                        modeName = context.getResources().getString(R.string.ctrl_clean_spot);

                        break;
                    default:
                        modeName = context.getResources().getString(R.string.ctrl_clean_auto);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // modeName stays "" only when parsing or the switch threw.
        return modeName;
    }


}
