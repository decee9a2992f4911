/*
 * Immutable question-and-answer pair for the help list; both strings are stored as given.
 */
package com.ls.jdjz.bean;

/**
 * One question and answer of the help center.
 */
public class HelpBean {
    private String question;
    private String answer;

    public HelpBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
