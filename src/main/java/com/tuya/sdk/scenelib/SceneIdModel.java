/*
 * Supplies scene id beans for a list of gateway ids, keeping the ones already known in a map keyed
 * by gateway id. Ids found in the map are answered from it, and only the rest go to the requester.
 * The merged list is reported through resultSuccess with MSG_ALLOC_SUCCESS, or an error through
 * resultError with MSG_ALLOC_FAILURE. Callers can seed the map with addSceneIds before they ask.
 */
package com.tuya.sdk.scenelib;

import android.text.TextUtils;
import android.util.Log;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneIdModel extends BaseModel {
    public static final int MSG_ALLOC_FAILURE = 242;
    public static final int MSG_ALLOC_SUCCESS = 243;
    public static final int WHAT_NONE = 0;
    public static final int WHAT_ALLOC_SCENEID = 1;
    public final SceneIdRequester requester = new SceneIdRequester();
    /**
     * Keyed by gateway id. It is filled by addSceneIds and by each successful request, and emptied
     * only in onDestroy.
     */
    public HashMap<String, SceneIdBean> sceneIdCache = new HashMap<>();

    public SceneIdModel(SafeHandler handler) {
        super(TuyaSdk.getApplication(), handler);
    }

    @Override
    public void onDestroy() {
        sceneIdCache.clear();
        requester.onDestroy();
    }

    public void allocSceneIds(List<String> meshIds) {
        // Works on a copy, so removing the cached ids below leaves the caller's list untouched.
        List<String> mIds = new ArrayList<>();
        mIds.addAll(meshIds);
        Log.i("HHHHH","meshIds start:"+mIds.size());

        final ArrayList<SceneIdBean> sceneIdBeans = new ArrayList<>();
        List<String> filter = new ArrayList<>();
        if (sceneIdCache.size() > 0) {
            for (String gwId : mIds) {
                SceneIdBean sceneIdBean = sceneIdCache.get(gwId);
                if (sceneIdBean != null) {
                    sceneIdBeans.add(sceneIdBean);
                    filter.add(gwId);
                }
            }
        }
        // Example: ids [m1, m2] with m1 cached leave [m2] to request, while sceneIdBeans already
        // holds m1's bean.
        mIds.removeAll(filter);
        Log.i("HHHHH","meshIds filter:"+mIds.size());
        requester.requestSceneIds(mIds, new Business.ResultListener<ArrayList<SceneIdBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SceneIdBean> result, String apiName) {
                Log.i("HHHHH","allocSceneId onFailure:"+(result==null?"null"+"":result.size()));
                resultError(MSG_ALLOC_FAILURE, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneIdBean> result, String apiName) {
                // Each returned bean is cached, and it is appended unless a bean with the same
                // gateway id is already in the list, so an entry taken from the cache is kept over
                // a returned duplicate.
                for (SceneIdBean r : result) {
                    sceneIdCache.put(r.getGwId(), r);
                    boolean isExist = false;
                    for (SceneIdBean sceneIdBean : sceneIdBeans) {
                        if (TextUtils.equals(r.getGwId(), sceneIdBean.getGwId())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        sceneIdBeans.add(r);
                    }
                }
                Log.i("HHHHH","allocSceneId suc:"+sceneIdBeans.size());
                resultSuccess(MSG_ALLOC_SUCCESS, sceneIdBeans);
            }
        });
    }

    public void addSceneIds(HashMap<String,SceneIdBean> gwIdToSceneId){
        // Later entries replace earlier ones that have the same gateway id.
        sceneIdCache.putAll(gwIdToSceneId);
    }
}
