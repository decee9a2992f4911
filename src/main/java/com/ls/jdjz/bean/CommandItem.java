/*
 * Plain value with two uses; each constructor fills its own pair of fields.
 */
package com.ls.jdjz.bean;

/**
 * Either one command of a model's table in Constant.commandMap (dp id and the value to send), or
 * one tile of the remote-control grid (icon and label).
 */
public class CommandItem {
    private String dp;
    /**
     * An Object, so a value of any type is sent as is.
     */
    private Object method;
    private int icon;
    private String name;

    /**
     * Leaves icon at 0 and name null.
     */
    public CommandItem(String dp, Object method) {
        this.dp = dp;
        this.method = method;
    }

    /**
     * Leaves dp and method null.
     */
    public CommandItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public String getDp() {
        return dp;
    }

    public Object getMethod() {
        return method;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
