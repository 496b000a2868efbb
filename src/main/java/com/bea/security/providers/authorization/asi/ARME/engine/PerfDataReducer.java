/*
 * Folds stats samples into the caller's list with one PerfData per name; nameMap finds an existing
 * entry, so the list grows only when a new name appears.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfDataReducer {

  private List<PerfData> perfData;
  private Map<String, PerfData> nameMap;

  public PerfDataReducer(List<PerfData> perfData) {
    this.perfData = perfData;
    nameMap = new HashMap<String, PerfData>();
  }

  public void blacketOperator(ArmePerformanceStats perfStat) {
    String name = perfStat.getName();
    PerfData data = new PerfData(perfStat);

    if(!nameMap.containsKey(name)) {
      this.perfData.add(data);
      nameMap.put(name, data);
    } else {
      // For example, samples named a, a, b leave two list entries, with a counted twice.
      PerfData perfData = nameMap.get(name);
      perfData.update(perfStat);
    }
  }
}
