/*
 * Data task card whose payload type is the SDK's BoResult; it adds no members of its own.
 */
package com.cyberix.dfth_threeinone.card.bo;

import com.cyberix.dfth_threeinone.card.DataTaskCard;
import com.elrinex.sdk.model.bo.BoResult;

public class BoTaskCard extends DataTaskCard<BoResult> {
}
