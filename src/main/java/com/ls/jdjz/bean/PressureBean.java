package com.ls.jdjz.bean;

/**
 * D900 dp 107 as a bit field: bit 0 carpet pressure on, bit 1 water tank fitted.
 */
public class PressureBean {
    /**
     * Raw int holding both bits: pressure & 1 tests carpet pressure and pressure & 2 tests the
     * water tank.
     */
    private int pressure;

    public PressureBean(int pressure) {
        this.pressure = pressure;
    }

    public int getPressure() {
        return pressure;
    }
}
