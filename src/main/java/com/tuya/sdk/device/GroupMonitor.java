/*
 * Relays changes for one group id to an IGroupListener, from two sources: MQTT beans delivered to
 * onResult after the constructor registers with DeviceCacheManager, and GroupDpsEvent and
 * GroupStateEvent objects posted on the SDK event bus. Each input whose group id differs from this
 * monitor's groupId is dropped. unregister2 undoes both registrations and must be called to stop
 * delivery.
 */
package com.tuya.sdk.device;

import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.interior.device.confusebean.MQ_37_GroupChangedBean;
import com.tuya.smart.interior.device.confusebean.MQ_47_GroupDpsUpdateBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IGroupListener;

/**
 * @Description: 监听组的状态变化（是不是被删除、信息更新），组的DP变化
 */
public class GroupMonitor implements IDeviceMqttProtocolListener, GroupEventHandler {


    public static final String TAG = "TuyaGroupMonitorManager";

    public final long groupId;
    public final IGroupListener listener;


    public GroupMonitor(long groupId, IGroupListener listener) {

        // A null listener is rejected here, before any registration, so no half-registered monitor
        // is left behind.
        if (listener == null) {
            throw new IllegalArgumentException();
        }

        this.groupId = groupId;

        DeviceCacheManager.getInstance().registerDeviceMqttListener(MQ_37_GroupChangedBean.class, this);
        DeviceCacheManager.getInstance().registerDeviceMqttListener(MQ_47_GroupDpsUpdateBean.class, this);
        this.listener = listener;
        TuyaSdk.getEventBus().register(this);

    }


    /**
     * Removes this monitor from the event bus and from both MQTT bean registrations made in the
     * constructor.
     */
    public void unregister2() {

        TuyaSdk.getEventBus().unregister(this);
        DeviceCacheManager.getInstance().unRegisterDeviceMqttListener(MQ_37_GroupChangedBean.class, this);
        DeviceCacheManager.getInstance().unRegisterDeviceMqttListener(MQ_47_GroupDpsUpdateBean.class, this);


    }

    //事件总线上的组DP变化
    @Override
    public void onEventMainThread(GroupDpsEvent event) {

        if (event == null) {
            return;
        }

        long groupId = event.getGroupId();

        if (listener != null && groupId == this.groupId) {
            listener.onDpUpdate(groupId, event.getDps());
        }


    }

    @Override
    public void onResult(Object o) {
        // Any object that is neither bean type is silently ignored.
        if (o instanceof MQ_37_GroupChangedBean) {
            //组变化的通知
            MQ_37_GroupChangedBean changedBean = (MQ_37_GroupChangedBean) o;
            handleGroupChanged(changedBean);
        } else if (o instanceof MQ_47_GroupDpsUpdateBean) {
            // 组点位变化的通知
            MQ_47_GroupDpsUpdateBean dpsUpdateBean = (MQ_47_GroupDpsUpdateBean) o;
            handleDpsUpdate(dpsUpdateBean);
        }


    }

    private void handleGroupChanged(MQ_37_GroupChangedBean changedBean) {

        // Only modes 0 (removal) and 2 (info update) are handled; any other mode produces no
        // callback.
        if (changedBean.getMode() == 0) {
            //mode 0 代表删除组
            if (listener != null && changedBean.getGroupId() == groupId) {
                listener.onGroupRemoved(changedBean.getGroupId());
            }
        } else if (changedBean.getMode() == 2) {
            //mode == 2 代表组信息更新
            if (listener != null && changedBean.getGroupId() == groupId) {
                listener.onGroupInfoUpdate(groupId);
            }
        }


    }

    //组被删除的通知
    public void onEventMainThread(GroupStateEvent event) {

        if (event == null) {
            return;
        }

        long groupId = event.getGroupId();

        //state 为 1 时代表组被删除
        if (listener != null && groupId == this.groupId) {
            // Only state 1 counts as removal; other states for this group are ignored.
            if (event.getState() == 1) {
                listener.onGroupRemoved(this.groupId);
            }
        }

    }

    private void handleDpsUpdate(MQ_47_GroupDpsUpdateBean dpsUpdateBean) {
        if (listener == null || dpsUpdateBean == null || dpsUpdateBean.getGroupId() != groupId) {
            return;
        }

        // The cached group info decides the payload form: a standard group gets the dp-code map,
        // while a non-standard group, or one with no cached entry, gets the raw dp data.
        GroupRespBean bean = GroupInfoCache.getInstance().getGroupRespBean(groupId);
        if (bean != null && bean.isStandard()) {
            // 是标品，返回dpCodes数据
            listener.onDpCodeUpdate(dpsUpdateBean.getGroupId(), dpsUpdateBean.getDpCodeMap());
        } else {
            // 是非标品，返回dps数据
            listener.onDpUpdate(dpsUpdateBean.getGroupId(), dpsUpdateBean.getDp());
        }
    }
}
