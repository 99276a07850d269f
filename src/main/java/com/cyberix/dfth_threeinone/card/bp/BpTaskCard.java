/*
 * Data task card that carries a BpData reading as its payload and adds no members.
 */
package com.cyberix.dfth_threeinone.card.bp;

import com.cyberix.dfth_threeinone.card.DataTaskCard;

public class BpTaskCard extends DataTaskCard<BpData> {
}
