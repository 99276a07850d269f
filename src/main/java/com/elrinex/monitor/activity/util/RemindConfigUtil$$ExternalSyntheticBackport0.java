/*
 * Declares an empty final class with no fields or methods.
 */
package com.elrinex.monitor.activity.util;

public final class RemindConfigUtil$$ExternalSyntheticBackport0 {
}
