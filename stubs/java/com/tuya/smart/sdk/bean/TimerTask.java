/** Stand-in for the Tuya Smart SDK's TimerTask bean (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;

public class TimerTask {
    private ArrayList<Timer> timerList;

    public ArrayList<Timer> getTimerList() {
        return timerList;
    }

    public void setTimerList(ArrayList<Timer> timerList) {
        this.timerList = timerList;
    }
}
