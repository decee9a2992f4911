package com.ls.jdjz.widget;

/**
 * num/numLast and current/last are the start and end values that the animation counts between.
 */
public interface IRaiseNumber {
    /**
     * 设置需要放大的整数
     * @param num
     * @param numLast
     */
    void setInteger(int num, int numLast);

    /**
     * 设置放大动画时长
     * @param duration
     */
    void setDuration(long duration);

    /**
     * 开始放大动画
     */
    void start();

    /**
     *  设置需要放大的浮点数
     * @param current
     * @param last
     */
    void setFloat(float current, float last);
}
