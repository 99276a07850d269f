/*
 * Card contract typed to BoTaskCard, adding calls to switch the measurement view and the unit.
 */
package com.cyberix.dfth_threeinone.card.bo;

import com.cyberix.dfth_threeinone.card.Card;

public interface BoCard extends Card<BoTaskCard> {

    void changeMeasureView();

    void changeUnit();
}
