/** Stand-in for the Tuya Smart SDK's FeedbackMsgBean bean (public API, see stubs/java/standin). */
package com.tuya.smart.sdk.bean.feedback;

public class FeedbackMsgBean {
    private String content;
    private String contact;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
