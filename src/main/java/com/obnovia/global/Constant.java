/*
 * Process-wide flags kept in static fields.
 */
package com.obnovia.global;

/**
 * Its fields are static and mutable, so they reset whenever the process restarts.
 */
public class Constant {
    // 是否第一次启动
    public static boolean IS_FIRST_BOL = true;
}
