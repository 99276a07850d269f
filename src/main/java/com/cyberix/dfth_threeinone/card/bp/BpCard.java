/*
 * Card contract typed to BpTaskCard, adding setters for count-time visibility, the plan count
 * time, the unit and the SDK BpPlan in use.
 */
package com.cyberix.dfth_threeinone.card.bp;

import com.cyberix.dfth_threeinone.card.Card;
import com.elrinex.sdk.model.bp.BpPlan;

public interface BpCard extends Card<BpTaskCard> {
    void setCountTimeVisibility(int visibility);

    void setPlanCountTime(long currentTimeMillis);

    void setBpUnit();

    void setBpPlan(BpPlan plan);
}
