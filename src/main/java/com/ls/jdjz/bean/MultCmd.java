package com.ls.jdjz.bean;

import java.util.Arrays;
import java.util.List;

/**
 * Several dp 127 commands sent in one report, run by the robot in order.
 */
public class MultCmd {
    public List<Object> data;

    public MultCmd(Object... cmds) {
        // Arrays.asList gives a fixed-size list backed by the argument array, so the commands keep
        // the order they were passed in.
        data = Arrays.asList(cmds);
    }
}
