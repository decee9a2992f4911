/*
 * Carries one consumable's remaining life from the parser to the screens, tagged by part and model
 * family.
 */
package com.ls.jdjz.bean;

/**
 * Remaining life of one consumable: type is the part (1 to 4, in the order of its dp ids), series
 * 1 laser, 2 D900, 3 the other E models.
 */
public class ConsumableBean {
    private int type;
    private int series;
    /**
     * life is stored as given, with no range check or clamping here.
     */
    private int life;

    public ConsumableBean(int type, int series, int life) {
        this.type = type;
        this.series = series;
        this.life = life;
    }

    public int getType() {
        return type;
    }

    public int getLife() {
        return life;
    }
}
