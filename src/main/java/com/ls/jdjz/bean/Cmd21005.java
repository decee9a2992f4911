/*
 * Has no data block, only infoType, so it relies entirely on the selection commands sent before
 * it.
 */
package com.ls.jdjz.bean;

/**
 * dp 127 command 21005: start cleaning what the commands before it selected.
 */
public class Cmd21005 {
    public int infoType = 21005;
}
