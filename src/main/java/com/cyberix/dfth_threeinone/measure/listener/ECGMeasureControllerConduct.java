/*
 * Component bound to a MeasureMediator that takes a start flag and has an int visibility value
 * that can be read and set.
 */
package com.cyberix.dfth_threeinone.measure.listener;

import com.cyberix.dfth_threeinone.mediator.Component;
import com.cyberix.dfth_threeinone.mediator.MeasureMediator;

public interface ECGMeasureControllerConduct extends Component<MeasureMediator> {

    void setStart(boolean isStart);

    int getVisibility();

    void setVisibility(int visibility);
}
