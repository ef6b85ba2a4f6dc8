/*
 * Declares a public class that has no fields or methods.
 */
package com.nordeno.qiguanredian;

public class DataBindingInfo {
}
