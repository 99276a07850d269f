/*
 * Single serializable switch, open, which defaults to true rather than false.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;

public class PointConfig implements Serializable {
    public boolean open = true;
}
