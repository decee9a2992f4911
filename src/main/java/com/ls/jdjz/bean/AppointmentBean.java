/*
 * Mirrors the JSON of the schedule message, so Gson can turn a reply into objects and a built
 * object back into the write command. A message has infoType, a data block with the time zone and
 * the list of schedules, and a dInfo block with a timestamp and user id. Only the getters the
 * screens read and the setters used to build a write are present.
 */
package com.ls.jdjz.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The laser robot's schedule list (dp 127, infoType 21002 reply and 21001 write), read and written
 * with Gson. Entries with active false are the do-not-disturb period.
 */
public class AppointmentBean {
    /**
     * Stays 0 until set, and Gson writes it even then, so a write must set it.
     */
    private int infoType;
    private DataBean data;
    private DInfoBean dInfo;

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    /**
     * Null when the reply had no data block.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDInfo(DInfoBean dInfo) {
        this.dInfo = dInfo;
    }

    public static class DataBean {
        private int timeZone;
        private int timeZoneSec;
        private List<ValueBean> value;

        public void setTimeZone(int timeZone) {
            this.timeZone = timeZone;
        }

        public void setTimeZoneSec(int timeZoneSec) {
            this.timeZoneSec = timeZoneSec;
        }

        /**
         * Null when the reply had no value array; an empty array gives an empty list.
         */
        public List<ValueBean> getValue() {
            return value;
        }

        public void setValue(List<ValueBean> value) {
            this.value = value;
        }

        /**
         * One schedule. period holds weekdays 0-6 (empty = once); startTime is seconds of the day
         * when repeating, else an absolute time in seconds; unlock is its on/off switch.
         */
        public static class ValueBean implements Serializable {
            private boolean active;
            private boolean unlock;
            /**
             * An absent period key leaves null, while [] gives an empty list, which is the
             * one-time form.
             */
            private ArrayList<Integer> period;
            /**
             * Example: a repeating run at 08:30 has startTime 8*3600 + 30*60 = 30600. The field is
             * a long because the one-time form holds an absolute time.
             */
            private long startTime;
            private int endTime;
            private int forceClean;
            private int cleanMode;
            private int cleanModePolicy;
            private String workNoisy;
            private int waterPump;
            /**
             * tagIds is an array and segmentTagIds a list; Gson writes both as JSON arrays.
             */
            private String[] tagIds;
            private ArrayList<String> segmentTagIds;
            /**
             * The field is lowercase mapid, so its JSON key is mapid, not mapId as in the command
             * classes.
             */
            private int mapid;

            public boolean isActive() {
                return active;
            }

            public void setActive(boolean active) {
                this.active = active;
            }

            public boolean isUnlock() {
                return unlock;
            }

            public void setUnlock(boolean unlock) {
                this.unlock = unlock;
            }

            public ArrayList<Integer> getPeriod() {
                return period;
            }

            public void setPeriod(ArrayList<Integer> period) {
                this.period = period;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public void setForceClean(int forceClean) {
                this.forceClean = forceClean;
            }

            public void setCleanMode(int cleanMode) {
                this.cleanMode = cleanMode;
            }

            public void setCleanModePolicy(int cleanModePolicy) {
                this.cleanModePolicy = cleanModePolicy;
            }

            public String getWorkNoisy() {
                return workNoisy;
            }

            public void setWorkNoisy(String workNoisy) {
                this.workNoisy = workNoisy;
            }

            public int getWaterPump() {
                return waterPump;
            }

            public void setWaterPump(int waterPump) {
                this.waterPump = waterPump;
            }

            public void setTagIds(String[] tagIds) {
                this.tagIds = tagIds;
            }

            public ArrayList<String> getSegmentTagIds() {
                return segmentTagIds;
            }

            public void setSegmentTagIds(ArrayList<String> segmentTagIds) {
                this.segmentTagIds = segmentTagIds;
            }

            public int getMapid() {
                return mapid;
            }

            public void setMapid(int mapid) {
                this.mapid = mapid;
            }
        }
    }

    /**
     * Sender info of a write. ts is text here, unlike the long timestamp of
     * GetDisturbBean.DInfoBean.
     */
    public static class DInfoBean {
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
