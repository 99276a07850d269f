/*
 * Mediator callback that receives the boolean leaders array chosen by a component.
 */
package com.cyberix.dfth_threeinone.mediator;

public interface LeadersChangeMediator {

    void selectLeader(boolean[] leaders);

}
