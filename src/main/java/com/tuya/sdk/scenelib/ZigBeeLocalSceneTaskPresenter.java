/*
 * Configures local scenes on ZigBee sub-devices. It reports the tasks it could not handle and the
 * tasks it configured, along with per-device error codes, through one
 * ITuyaZigBeeConfigLocalSceneCallback. The constructor moves non-sub-device tasks into
 * unsupportedTasks and groups the rest by mesh id and node id. startConfig either sends the scene
 * ids the tasks already carry (mode 1) or runs a SceneConfigurator and then asks SceneIdModel for
 * scene ids, with the answers arriving as handler messages. A background thread sends the ids one
 * at a time and waits on a latch for each command's callback before going on, and a final message
 * delivers the result.
 */
package com.tuya.sdk.scenelib;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.scene.bean.LocalSceneResultBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ZigBeeLocalSceneTaskPresenter extends BasePresenter {

    public static final String TAG = "TuyaZigBeeLocalSceneTask";

    /**
     * Codes 1 and 2 do not clash with SceneIdModel's 242 and 243, which arrive on this same
     * handler.
     */
    public static final int WHAT_ALLOC_SCENEID = 1;
    public static final int WHAT_TASK_FINISHED = 2;

    /**
     * Maps a node id to its task; a later task on the same node id replaces the earlier one.
     */
    public final HashMap<String, SceneTask> nodeIdToTask = new HashMap<>();

    public final SceneIdModel sceneIdModel;
    public SceneConfigurator configurator;
    public ITuyaZigBeeConfigLocalSceneCallback resultCallback;

    /**
     * 1 sends the scene ids the tasks already carry. Any other value runs the configurator and
     * allocates ids first. The value is also passed to each sendCommand.
     */
    public final int mode;
    public final List<SceneTask> tasks;
    //回调返回的场景任务：非ZigBee子设备任务及配置成功的任务
    public final List<SceneTask> unsupportedTasks;
    /**
     * Holds the scene ids already attached to tasks, keyed by gateway id, and seeds sceneIdModel
     * so that allocation reuses them.
     */
    public final HashMap<String, SceneIdBean> gwIdToSceneId;
    public ArrayList<SceneIdBean> sceneIdBeans;

    public List<String> meshIds;
    /**
     * Maps a mesh id to its distinct node ids. sendGidAndSid looks this up by a scene id bean's
     * gateway id.
     */
    public HashMap<String, ArrayList<String>> meshToNodeIds;
    /**
     * Maps an entity id to the error code of a node reported as failed.
     */
    public Map<String, Integer> errorCodes;

    public SceneCommander sceneCommander;
    public Thread sendThread;
    /**
     * Replaced for each scene id sent. The send thread waits on it, and the command callbacks or
     * onDestroy release it.
     */
    public CountDownLatch commandLatch;
    /**
     * The send loop checks this before each scene id. onDestroy sets it and startConfig clears it.
     */
    public boolean stopped;

    public ZigBeeLocalSceneTaskPresenter(List<SceneTask> tasks, int mode) {
        this.tasks = new ArrayList<>();
        this.tasks.addAll(tasks);
        this.mode = mode;
        unsupportedTasks = new ArrayList<>();
        meshIds = new ArrayList<>();
        meshToNodeIds = new HashMap<>();
        errorCodes =new HashMap<>();
        // Runs before prepareTasks so that only sub-device tasks get grouped; the collections both
        // methods fill are created above.
        filterSubDevTasks(this.tasks);
        gwIdToSceneId = new HashMap<>();
        // Created before prepareTasks, which seeds its cache, and bound to this presenter's
        // handler so its results come back through handleMessage.
        sceneIdModel = new SceneIdModel(mHandler);
        prepareTasks();
    }

    private void prepareTasks() {
        sceneIdBeans = new ArrayList<>();
        ITuyaDevicePlugin mTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (mTuyaDevicePlugin!=null){
            for (SceneTask task : this.tasks) {
                DeviceBean device = mTuyaDevicePlugin.getDataInstance().getDeviceBean(task.getEntityId());
                ArrayList<String> nodeIds;
                // A mesh id is added to meshIds only the first time it is seen. Example: tasks on
                // (m1,n1), (m1,n2) and (m2,n3) give meshIds [m1, m2] and meshToNodeIds {m1: [n1,
                // n2], m2: [n3]}.
                if (meshToNodeIds.get(device.getMeshId()) == null) {
                    nodeIds = new ArrayList<>();
                    meshIds.add(device.getMeshId());
                } else {
                    nodeIds = meshToNodeIds.get(device.getMeshId());
                }
                if (!nodeIds.contains(device.getNodeId())) {
                    nodeIds.add(device.getNodeId());
                }
                nodeIdToTask.put(device.getNodeId(), task);
                meshToNodeIds.put(device.getMeshId(), nodeIds);
            }
        }
        // Runs even without the device plugin. A later task whose bean has the same gateway id
        // overwrites the earlier one.
        for (SceneTask task : tasks) {
            SceneIdBean sid=task.getSceneIdBean();
            if (sid!=null){
                gwIdToSceneId.put(sid.getGwId(),task.getSceneIdBean());
            }
        }
        sceneIdBeans.addAll(gwIdToSceneId.values());
        sceneIdModel.addSceneIds(gwIdToSceneId);
    }

    private void startConfigurator(List<SceneTask> tasks) {
        configurator = new SceneConfigurator(tasks);
        // Only the success callback is implemented, and it moves on to scene id allocation through
        // the handler. handleMessage does not read the task list put in msg.obj.
        configurator.start(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> tasks, Map<String, Integer> errorCodes) {
                Message msg = Message.obtain();
                msg.obj = tasks;
                msg.what = WHAT_ALLOC_SCENEID;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_ALLOC_SCENEID:
                // Ids for meshes already in the model's cache are reused; the rest are requested.
                sceneIdModel.allocSceneIds(meshIds);
                break;
            case SceneIdModel.MSG_ALLOC_FAILURE:
                Log.i("HHHHH", "WHAT_ALLOC_SCENEID_FAILURE:");
                resultCallback.onLocalSceneConfigSuccess(unsupportedTasks, errorCodes);
                break;
            case SceneIdModel.MSG_ALLOC_SUCCESS:
                Log.i("HHHHH", "WHAT_ALLOC_SCENEID_SUCCESS:");
                // The model wraps its list in a Result, and the inner object is the merged bean
                // list built in allocSceneIds.
                Object obj = ((Result) msg.obj).getObj();
                sendGidAndSid((ArrayList<SceneIdBean>) obj);
                break;
            case WHAT_TASK_FINISHED:
                if (resultCallback != null) {
                    resultCallback.onLocalSceneConfigSuccess(unsupportedTasks, errorCodes);
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        tasks.clear();
        meshToNodeIds.clear();
        meshIds.clear();
        unsupportedTasks.clear();
        nodeIdToTask.clear();
        if (configurator != null) {
            configurator.stop();
        }
        // The send loop breaks when it sees this flag. The latch release and the interrupt below
        // wake a thread that is blocked in await.
        stopped = true;
        if (commandLatch != null) {
            commandLatch.countDown();
        }
        if (sendThread != null) {
            sendThread.interrupt();
        }
        if (sceneCommander != null) {
            sceneCommander.stop();
        }
    }

    private void filterSubDevTasks(List<SceneTask> tasks) {
        // Removes through the iterator so the list can change while it is being walked.
        Iterator<SceneTask> taskIt = tasks.iterator();
        while (taskIt.hasNext()) {
            SceneTask task = taskIt.next();
            if (!isZigBeeSubDev(task)) {
                taskIt.remove();
                unsupportedTasks.add(task);
            }
        }
    }

    private boolean isZigBeeSubDev(SceneTask task) {
        ITuyaDevicePlugin mTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (mTuyaDevicePlugin != null) {
            DeviceBean device = mTuyaDevicePlugin.getDataInstance().getDeviceBean(task.getEntityId());
            // A device the plugin does not know counts as unsupported, and so does every task when
            // the plugin is absent.
            return device != null && device.isZigBeeSubDev();
        } else {
            L.d(TAG, "mTuyaDevicePlugin == null");
        }
        return false;
    }

    public void startConfig(ITuyaZigBeeConfigLocalSceneCallback callback) {
        stopped = false;
        resultCallback = callback;
        // With no sub-device tasks left, the callback fires at once with the unsupported tasks and
        // the error codes as they stand.
        if (tasks.size() == 0) {
            if (resultCallback != null) {
                resultCallback.onLocalSceneConfigSuccess(unsupportedTasks, errorCodes);
            }
        } else {
            if (mode == 1) {
                sendGidAndSid(sceneIdBeans);
            } else {
                startConfigurator(tasks);
            }
        }
    }

    private void sendGidAndSid(final ArrayList<SceneIdBean> sceneIdBeans) {

        Log.i("HHHHHH", "sendGidAndSid:" + sceneIdBeans.size());
        // Runs off the handler thread so it can block on the latch, while each command is started
        // on the handler thread through post.
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (final SceneIdBean sceneIdBean : sceneIdBeans) {

                    Log.i("HHHHHH", "sendGidAndSid: enter foreach" + stopped +
                            "sceneIdBean:" + sceneIdBean.getGid() + ":" + sceneIdBean.getSid());
                    if (stopped) {
                        break;
                    }
                    // A fresh latch for each scene id. onSuccess and onError each count it down
                    // once, so await returns once that id's command answers.
                    commandLatch = new CountDownLatch(1);
                    Log.i("HHHHHH", "sendGidAndSid: handler post start");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sceneCommander = new SceneCommander();
                            sceneCommander.setTaskCount(tasks.size());
                            Log.i("HHHHHH", "sendGidAndSid: sendCommand...");

                            // The node list is looked up by the bean's gateway id, so it is found
                            // only when that id equals a mesh id collected in prepareTasks;
                            // otherwise null is passed.
                            sceneCommander.sendCommand(sceneIdBean, sceneIdBean.getGwId(),
                                    meshToNodeIds.get(sceneIdBean.getGwId()), mode, new ITuyaResultCallback<LocalSceneResultBean>() {
                                        @Override
                                        public void onSuccess(LocalSceneResultBean result) {
                                            List<SceneTask> supported = new ArrayList<>();
                                            if (result.getSuccess() != null) {
                                                // Maps each node that succeeded back to its task. It
                                                // then gives this scene id to every task with the
                                                // same entity id that has no extra property or whose
                                                // executor property has an empty gwId, and collects
                                                // all of those tasks.
                                                for (String nodeId : result.getSuccess()) {
                                                    SceneTask task = nodeIdToTask.get(nodeId);
                                                    if (task == null) {
                                                        continue;
                                                    }
                                                    Map<String, Object> extraProperty = task.getExtraProperty();
                                                    if (extraProperty == null || extraProperty.isEmpty()) {
                                                        task.setSceneId(sceneIdBean);
                                                    }
                                                    Log.i("HHHHHH", "sendGidAndSid suc:" + task.getEntityName());
                                                    for (SceneTask t : tasks) {
                                                        if (t.getEntityId().equals(task.getEntityId())) {
                                                            if (t.getExtraProperty() == null || t.getExtraProperty().isEmpty()) {
                                                                t.setSceneId(sceneIdBean);
                                                            } else {
                                                                Map<String, Object> executorProperty = t.getExecutorProperty();
                                                                if (TextUtils.isEmpty((String) executorProperty.get("gwId"))) {
                                                                    t.setSceneId(sceneIdBean);
                                                                }
                                                            }
                                                            supported.add(t);
                                                        }
                                                    }
                                                }
                                            }
                                            List<String> fail = result.getFailure();
                                            Map<String, Integer> errorCode = result.getErrorCode();
                                            if(fail!=null){
                                                // Failed node ids are turned into entity ids through
                                                // nodeIdToTask, and their codes are stored in
                                                // errorCodes.
                                                for (String failItem : fail) {
                                                SceneTask task = nodeIdToTask.get(failItem);
                                                if(errorCode!=null){
                                                    Integer error = errorCode.get(failItem);
                                                    if(error!=null){
                                                        errorCodes.put(task.getEntityId(),error);
                                                    }
                                                }
                                            }
                                            }
                                            // Configured tasks join the list that the final
                                            // callback returns.
                                            unsupportedTasks.addAll(supported);
                                            // The latch is released here and in onError, so the
                                            // send thread goes on to the next scene id either way.
                                            commandLatch.countDown();
                                        }

                                        @Override
                                        public void onError(String errorCode, String errorMessage) {
                                            commandLatch.countDown();
                                        }
                                    });
                        }
                    });
                    try {
                        // An interrupt from onDestroy ends the wait, and the loop then checks
                        // stopped before the next id.
                        commandLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Sent whether the loop finished or stopped early, so the result callback runs on
                // the handler thread.
                mHandler.sendEmptyMessage(WHAT_TASK_FINISHED);
            }
        });
        sendThread.start();
    }

    /**
     * Replaces the task list without filtering it again. It re-runs the grouping, which adds to
     * the existing mesh maps instead of rebuilding them, then seeds the scene ids and restarts
     * configuration.
     */
    public void updateTasks(List<SceneTask> tasks, ITuyaZigBeeConfigLocalSceneCallback callback) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
        prepareTasks();
        startConfig(callback);
    }
}
