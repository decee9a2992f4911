package com.ls.jdjz.bean;

/**
 * Posted after a timer was saved, so the schedule lists reload.
 */
public class RefreshData {
}
