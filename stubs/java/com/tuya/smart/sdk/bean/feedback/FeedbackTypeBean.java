/** Stand-in for the Tuya Smart SDK's FeedbackTypeBean bean (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.bean.feedback;

public class FeedbackTypeBean {
    private String hdId;
    private int hdType;

    public String getHdId() {
        return hdId;
    }

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }

    public int getHdType() {
        return hdType;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }
}
