/*
 * Empty class with no fields or methods.
 */
package com.dalnoren.hongxiu_native;

public class DataBindingInfo {
}
