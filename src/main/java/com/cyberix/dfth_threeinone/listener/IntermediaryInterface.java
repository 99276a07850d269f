/*
 * Two no-argument hooks an implementer provides: start drawing and show the lead.
 */
package com.cyberix.dfth_threeinone.listener;

public interface IntermediaryInterface {
    void startDraw();

    void showLead();
}
