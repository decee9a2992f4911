/*
 * Drawing contract for a cleaning robot map, with methods for floor, walls, robot position and
 * path on a given canvas, plus a scale computation.
 */
package com.ls.jdjz.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface DrawMap {
    //绘制地面
    void drawFloor(Canvas canvas, Paint paint);

    //绘制障碍物
    void drawWall(Canvas canvas, Paint paint);
    //绘制当前扫地机器人位置
    void drawRobbotPosition( Canvas canvas, Paint paint);
    //绘制路径
    void drawPath( Canvas canvas, Paint paint);
    //计算比例，获取比例尺
    void calculateProportionOfPoint(int Width, int Height);
}
