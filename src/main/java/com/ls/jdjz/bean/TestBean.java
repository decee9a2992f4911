/*
 * Keeps the reported value as the text given to the constructor.
 */
package com.ls.jdjz.bean;

/**
 * Function-switch (test) dp report; nothing reads it yet.
 */
public class TestBean {
    private String value;

    public TestBean(String value) {
        this.value = value;
    }
}
