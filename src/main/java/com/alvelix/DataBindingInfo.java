/*
 * Empty public class with only a no-argument constructor and no state.
 */
package com.alvelix;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
