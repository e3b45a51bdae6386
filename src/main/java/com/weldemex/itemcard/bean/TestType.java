package com.weldemex.itemcard.bean;

/**
 * The kind of test a screen shows.
 */
public enum TestType {
    ASSESSMENT
}
