/*
 * Filled from the bundled JSON by property name. The snake_case getter and setter names must
 * therefore match the JSON keys exactly.
 */
package com.ls.jdjz.bean;

/**
 * One country of the bundled list (res/raw), read with fastjson.
 */
public class CountryBean {
    /**
     * Fields stay at 0 or null when their key is missing from an entry.
     */
    private int country_code;
    private String country_name_en;
    private String country_name_cn;

    public int getCountry_code() {
        return country_code;
    }

    public void setCountry_code(int country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name_en() {
        return country_name_en;
    }

    public void setCountry_name_en(String country_name_en) {
        this.country_name_en = country_name_en;
    }

    public String getCountry_name_cn() {
        return country_name_cn;
    }

    public void setCountry_name_cn(String country_name_cn) {
        this.country_name_cn = country_name_cn;
    }
}
