/*
 * The name is fixed at construction while check can change, so the picker can toggle a day in
 * place with setCheck and read it back with isCheck.
 */
package com.ls.jdjz.bean;

/**
 * One weekday of the repeat picker and whether it is chosen.
 */
public class WeekBean {
    private String name;
    private boolean check;

    public WeekBean(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
