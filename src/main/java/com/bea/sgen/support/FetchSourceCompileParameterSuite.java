/*
 * Asks providers in the order they were added and returns the first non-null answer; null
 * providers are dropped on add.
 */
package com.bea.sgen.support;

import java.util.ArrayList;
import java.util.List;

public class FetchSourceCompileParameterSuite implements FetchSourceCompileParameter {
  private final List<FetchSourceCompileParameter> suite = new ArrayList<FetchSourceCompileParameter>();

  public void addFetchSourceCompileParameter(FetchSourceCompileParameter f) {
    if (f != null)
      this.suite.add(f);
  }

  public String source() {
    for (FetchSourceCompileParameter each : suite) {
      String result = each.source();
      if (result != null) return result;
    }
    // Reached when the suite is empty or every provider returned null.
    throw new RuntimeException("No -source defined.");
  }
}
