/*
 * Plain serializable holder for one order line: item code, item type, pay type and count.
 */
package com.cyberix.dfth_threeinone.entity;

import java.io.Serializable;

public class OrderItem implements Serializable {
    public String itemCode;
    public String itemType;
    public int payType;
    public int count;
}
