/*
 * Builds dp 127 requests by filling nested blocks: infoType at the top, a data block with the
 * target and operation, and a dInfo block with a timestamp and user id.
 */
package com.ls.jdjz.bean;

/**
 * A dp 127 request written with Gson: the schedule/do-not-disturb query (infoType 21002) and the
 * map operations (21031: operate save, delete, setMap, setMapInfo). Unset fields are left out.
 */
public class GetDisturbBean {
    /**
     * A plain int, so it is written as 0 if never set.
     */
    private int infoType;
    private DataBean data;
    private DInfoBean dInfo;

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDInfo(DInfoBean dInfo) {
        this.dInfo = dInfo;
    }

    public static class DataBean {
        private String userId;
        /**
         * Integer rather than int, so an unset map id stays null and is left out instead of being
         * sent as 0.
         */
        private Integer mapId;
        private String operate;
        private Extra extra;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setMapId(int mapId) {
            this.mapId = mapId;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public void setExtra(Extra extra) {
            this.extra = extra;
        }
    }

    public static class Extra {
        /**
         * The same boxing keeps unset ids in extra out of the request.
         */
        private Integer mapId;
        private Integer localMapId;
        private String tag;

        public void setMapId(int mapId) {
            this.mapId = mapId;
        }

        public void setLocalMapId(int localMapId) {
            this.localMapId = localMapId;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    public static class DInfoBean {
        /**
         * ts is a long here, while AppointmentBean.DInfoBean keeps it as text.
         */
        private long ts;
        private String userId;

        public void setTs(long ts) {
            this.ts = ts;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
