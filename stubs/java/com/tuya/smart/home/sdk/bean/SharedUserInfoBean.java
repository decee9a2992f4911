/** Stand-in for the Tuya Smart SDK's SharedUserInfoBean bean (public API, see stubs/java/standin). */
package com.tuya.smart.home.sdk.bean;

public class SharedUserInfoBean {
    private String userName;
    private String mobile;
    private String remarkName;
    private String iconUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
