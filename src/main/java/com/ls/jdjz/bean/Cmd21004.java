/*
 * The whole command is its infoType field; it carries no data.
 */
package com.ls.jdjz.bean;

/**
 * dp 127 command 21004: ask for the room list; the robot answers with a RoomBean of type 21004.
 */
public class Cmd21004 {
    public int infoType = 21004;
}
