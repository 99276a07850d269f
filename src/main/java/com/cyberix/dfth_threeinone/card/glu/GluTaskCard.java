/*
 * A DataTaskCard typed to carry a GluResult; it declares no members of its own.
 */
package com.cyberix.dfth_threeinone.card.glu;

import com.cyberix.dfth_threeinone.card.DataTaskCard;
import com.elrinex.sdk.model.glu.GluResult;

public class GluTaskCard extends DataTaskCard<GluResult> {

}
