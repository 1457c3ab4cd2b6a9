/*
 * Plain static fields, so every reader sees one shared value for the whole process.
 */
package com.samsung.fingerprint.Model;

/**
 * Enrollment progress shared by the scanfinger instances: touches counted and the bar value.
 */
public class Constants {
    public static int fing_count;
    public static float Seekbar_count;
}
