/*
 * Component bound to an ECGSymptomMediator whose only other members read and set an int visibility
 * value.
 */
package com.cyberix.dfth_threeinone.measure.listener;

import com.cyberix.dfth_threeinone.mediator.Component;
import com.cyberix.dfth_threeinone.mediator.ECGSymptomMediator;

public interface ECGSymptomConduct extends Component<ECGSymptomMediator> {

    int getVisibility();

    void setVisibility(int visibility);
}
