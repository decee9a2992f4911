/*
 * One class serves both the robot's report and the downloadable list. The one-argument constructor
 * fills only the id, leaving title, url and md5 null until a list entry supplies them.
 */
package com.ls.jdjz.bean;

/**
 * One voice pack. The robot reports only the id of the pack in use (laser dp 133, D500 dp 132);
 * the list shown by the voice screen also carries title, download url and md5.
 */
public class LanguagePackBean {
    private String languageId;
    private String languageTitle;
    private String languageUrl;
    private String languageMd5;
    /**
     * state is the only field with a setter, so it is the only part that changes after creation.
     */
    private String state;

    public LanguagePackBean() {
    }

    public LanguagePackBean(String languageId) {
        this.languageId = languageId;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getLanguageTitle() {
        return languageTitle;
    }

    public String getLanguageUrl() {
        return languageUrl;
    }

    public String getLanguageMd5() {
        return languageMd5;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
