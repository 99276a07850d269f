/*
 * Empty type that serves as a Component mediator type and is extended by MeasureMediator.
 */
package com.cyberix.dfth_threeinone.mediator;

public interface ECGSymptomMediator {
}
