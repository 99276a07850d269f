/*
 * Generic contract through which a component is given the mediator it reports to.
 */
package com.cyberix.dfth_threeinone.mediator;

public interface Component<T> {

    void bindMediator(T mediator);
}
