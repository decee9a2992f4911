/** Stand-in for the Tuya Smart SDK's FeedbackTypeRespBean bean (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.bean.feedback;

import java.util.List;

public class FeedbackTypeRespBean {
    private List<FeedbackTypeBean> list;

    public List<FeedbackTypeBean> getList() {
        return list;
    }

    public void setList(List<FeedbackTypeBean> list) {
        this.list = list;
    }
}
