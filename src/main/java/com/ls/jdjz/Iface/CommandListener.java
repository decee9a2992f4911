/*
 * Callback for the result of a sent command; onFail defaults to doing nothing, so only onSuccess
 * must be implemented.
 */
package com.ls.jdjz.Iface;

public interface CommandListener {

    /**
     * 指令发送相应的回调，除了点击是主动调用外，其他上报回调都不会触发该方法
     */
    void onSuccess();

    /**
     * @param errorCode 错误类型
     */
    default void onFail(String errorCode) {

    }


}
