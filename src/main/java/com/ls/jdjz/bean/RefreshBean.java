package com.ls.jdjz.bean;

/**
 * Posted when the device list must be reloaded (device removed, reset or paired).
 */
public class RefreshBean {
}
