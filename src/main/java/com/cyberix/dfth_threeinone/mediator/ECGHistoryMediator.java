/*
 * Adds a doctor-analysis request and a seek-bar index change to the leader-selection and wave-view
 * callbacks.
 */
package com.cyberix.dfth_threeinone.mediator;

public interface ECGHistoryMediator extends LeadersChangeMediator, WaveViewMediator {

    void getDoctorAnalyse();

    void seekBarChange(int index);
}
