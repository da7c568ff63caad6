/*
 * String tags naming ad lifecycle events: initialization, display, click, close and failure.
 */
package com.zy.advert.basics.configs;

public class EventType {
    public static final String INIT = "init";
    public static final String SHOW = "show";
    public static final String CLICK = "click";
    public static final String CLOSE = "close";
    public static final String FAIL = "fail";
}
