/*
 * Holds one public field, an update timestamp, with no behaviour.
 */
package com.cyberix.dfth_threeinone.card;

public class CardData {

    public long updateTime;
}
