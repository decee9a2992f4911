/*
 * Holds the history list reply as plain fields with getters and setters for a JSON mapper. Each
 * entry keeps an id, its creation time and the raw dp strings of one report, left undecoded here.
 */
package com.ls.jdjz.bean;

import java.util.List;

/**
 * Reply of "m.smart.scale.history.get.list": the stored reports of the record dp.
 */
public class CleanHistoryBean {
    /**
     * Null when the reply has no datas key.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private String uuid;
        private long gmtCreate;
        private List<String> dps;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(long gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public List<String> getDps() {
            return dps;
        }

        public void setDps(List<String> dps) {
            this.dps = dps;
        }
    }
}
