/** Stand-in for the Tuya Smart SDK's SweeperHistoryBean bean (public API, see stubs/java/standin). */
package com.tuya.smart.android.sweeper.bean;

public class SweeperHistoryBean {
    private int id;
    private String bucket;
    private String file;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
