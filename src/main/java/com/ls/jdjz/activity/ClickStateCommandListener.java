/*
 * Handles the reply to the command sent by PushStopCommandListener: on success it sets the
 * activity's click state to 5, and on failure it shows the message as a toast.
 */
package com.ls.jdjz.activity;

import com.hjq.toast.ToastUtils;
import com.ls.jdjz.Iface.CommandListener;

class ClickStateCommandListener implements CommandListener {
    final PushStopCommandListener outer;

    ClickStateCommandListener(PushStopCommandListener o) {
        outer = o;
    }

    @Override
    public void onSuccess() {
        // Reaches the activity through the enclosing listener, which holds it for this chain of
        // commands.
        outer.activity.setClickState(5);
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.show(msg);
    }
}
