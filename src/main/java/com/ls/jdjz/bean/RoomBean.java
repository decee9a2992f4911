/*
 * Used in both directions of the room exchange. Gson reads a reply into infoType, message and
 * data, and a caller builds a rename request through the setters before Gson writes it out. Every
 * nested type is Serializable, and so is ZoneCleanBean in data.value, so the whole tree can be
 * written with Java serialization, for example as an Intent extra. A member that is not
 * serializable would make that fail.
 */
package com.ls.jdjz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The laser robot's room list (dp 127 reply, infoType 21004), and the rename request (21003)
 * that sends it back. Read and written with Gson.
 */
public class RoomBean implements Serializable {
    /**
     * The command code: 21004 for a room list reply, 21003 for the rename request.
     */
    private int infoType;
    private String message;
    private DataBean data;
    /**
     * Set through setDInfo when building a request; Gson leaves it null for a reply without that
     * key.
     */
    private DInfoBean dInfo;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDInfo(DInfoBean dInfo) {
        this.dInfo = dInfo;
    }

    public static class DataBean implements Serializable {
        private String userId;
        private String sn;
        private int mapId;
        /**
         * One entry per room. Gson leaves it null when the key is missing, so check it before
         * iterating.
         */
        private List<AutoAreaValueBean> autoAreaValue;
        /**
         * Drawn zones carried with the room list, each one a ZoneCleanBean.
         */
        private List<ZoneCleanBean> value;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getMapId() {
            return mapId;
        }

        public void setMapId(int mapId) {
            this.mapId = mapId;
        }

        public List<AutoAreaValueBean> getAutoAreaValue() {
            return autoAreaValue;
        }

        public void setAutoAreaValue(List<AutoAreaValueBean> autoAreaValue) {
            this.autoAreaValue = autoAreaValue;
        }

        public List<ZoneCleanBean> getValue() {
            return value;
        }

        public void setValue(List<ZoneCleanBean> value) {
            this.value = value;
        }

        /** One room: its id and tag, name, and the custom suction/water/mode kept for it. */
        public static class AutoAreaValueBean implements Serializable {
            /**
             * Has no setter, so a request sent back keeps each room's id and tag as they were
             * read.
             */
            private int id;
            private String tag;
            private String name;
            /**
             * Kept as text, while waterPump is an int. The setters let a room's settings be
             * changed before the list is sent back.
             */
            private String fanLevel;
            private int waterPump;
            private String active;
            private String workNoisy;

            public int getId() {
                return id;
            }

            public String getTag() {
                return tag;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFanLevel() {
                return fanLevel;
            }

            public void setFanLevel(String fanLevel) {
                this.fanLevel = fanLevel;
            }

            public int getWaterPump() {
                return waterPump;
            }

            public void setWaterPump(int waterPump) {
                this.waterPump = waterPump;
            }

            public String getActive() {
                return active;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setWorkNoisy(String workNoisy) {
                this.workNoisy = workNoisy;
            }
        }
    }

    /**
     * Extra block of a request; ts and userId are both set as text through the setters.
     */
    public static class DInfoBean implements Serializable {
        private String ts;
        private String userId;

        public void setTs(String ts) {
            this.ts = ts;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
