/*
 * Point name constants; NETWORK_POINT tags records from DfthPointManager.
 */
package com.elrinex.point;

class PointName {
    public static final String NETWORK_POINT = "network_point";
}
