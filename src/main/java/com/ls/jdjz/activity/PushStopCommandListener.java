/*
 * When the first command succeeds, sends a follow-up command to the activity's device that sets
 * key "101" to false, and passes ClickStateCommandListener to handle the reply.
 */
package com.ls.jdjz.activity;

import com.ls.jdjz.Iface.CommandListener;
import com.ls.jdjz.utils.CommandUtils;

import java.util.HashMap;

class PushStopCommandListener implements CommandListener {
    final MachineLaserActivity activity;

    PushStopCommandListener(MachineLaserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("101", false);
        // Passing this listener lets the next handler reach the activity through its activity
        // field.
        CommandUtils.pushCommand(activity, activity.mDevice, map, new ClickStateCommandListener(this));
    }
}
