/*
 * Common Serializable supertype for the message payload classes.
 */
package com.elrinex.im.entity.message;

import java.io.Serializable;

public class BaseImMessage implements Serializable {
}
