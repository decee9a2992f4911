/*
 * Wraps the reported volume as an int fixed at construction, for both models.
 */
package com.ls.jdjz.bean;

/**
 * Voice volume (laser dp 114, D500 dp 133).
 */
public class VolumeBean {
    private int volume;

    public VolumeBean(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
