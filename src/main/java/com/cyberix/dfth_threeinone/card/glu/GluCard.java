/*
 * Card contract tied to GluTaskCard, adding operations to switch units and the measurement view.
 */
package com.cyberix.dfth_threeinone.card.glu;

import com.cyberix.dfth_threeinone.card.Card;

public interface GluCard extends Card<GluTaskCard> {

    /**
     *更换单位
     */
    void changeUnit();

    void changeMeasureView();
}
