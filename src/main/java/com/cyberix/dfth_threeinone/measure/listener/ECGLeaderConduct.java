/*
 * Contract that takes a boolean flag array through setLeaders and has a separate showLeader
 * display call.
 */
package com.cyberix.dfth_threeinone.measure.listener;

public interface ECGLeaderConduct {

    void setLeaders(boolean[] leaders);

    void showLeader();
}
