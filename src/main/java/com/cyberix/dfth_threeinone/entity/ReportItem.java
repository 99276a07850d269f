/*
 * Bare holder pairing a string identifier with an integer type, with no persistence annotations.
 */
package com.cyberix.dfth_threeinone.entity;

public class ReportItem {
    public String eid;
    public int type;
}
