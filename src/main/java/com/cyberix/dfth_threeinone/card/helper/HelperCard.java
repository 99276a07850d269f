/*
 * A raw-typed Card contract whose only added operation is connecting a device.
 */
package com.cyberix.dfth_threeinone.card.helper;

import com.cyberix.dfth_threeinone.card.Card;

public interface HelperCard extends Card{
    void connectDevice();
}
