package com.ls.jdjz.bean;

/**
 * Posted when push notifications are switched on, so MainActivity registers the push token.
 */
public class NotifyEvent {
}
