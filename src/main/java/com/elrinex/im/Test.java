/*
 * Declares an empty public class with no fields or methods.
 */
package com.elrinex.im;

public class Test {

}
