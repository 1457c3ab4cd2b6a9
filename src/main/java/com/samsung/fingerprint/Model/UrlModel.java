package com.samsung.fingerprint.Model;

/**
 * Element type of MainActivity's urlModel list, which holds nothing.
 */
public class UrlModel {
}
