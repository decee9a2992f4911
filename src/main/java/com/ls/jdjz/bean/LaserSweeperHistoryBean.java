/*
 * Mutable holder with no constructor arguments: a caller fills the record through setters and can
 * attach the parsed map later.
 */
package com.ls.jdjz.bean;

/**
 * One laser clean record: the cloud file (bucket, file, id, time) and its parsed map.
 */
public class LaserSweeperHistoryBean {
    private int id;
    private long time;
    private String bucket;
    private String file;
    /**
     * Null until setLaserMapBean is called; getLaserMapBean returns it as is.
     */
    private LaserMapBean laserMapBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public LaserMapBean getLaserMapBean() {
        return laserMapBean;
    }

    public void setLaserMapBean(LaserMapBean laserMapBean) {
        this.laserMapBean = laserMapBean;
    }
}
