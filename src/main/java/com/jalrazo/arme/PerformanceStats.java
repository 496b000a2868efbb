package com.jalrazo.arme;

import com.bea.security.providers.authorization.asi.ARME.engine.ARME;
import com.bea.security.providers.authorization.asi.ARME.engine.PerfData;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.InternalException;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's latency statistics of attribute retrievals and evaluation functions, by name.
 */
public class PerformanceStats {

  /** The statistics gathered since the last query. */
  public static class ASIStatistics {
    public PerfData[] m_attrData;
    public PerfData[] m_funcData;
  }

  private final ARME _arme;

  /**
   * @param enabled whether the engine gathers statistics from the start
   */
  public PerformanceStats(boolean enabled, ARME arme) {
    _arme = arme;
    enablePerfStatistics(enabled);
  }

  public void enablePerfStatistics(boolean enabled) {
    _arme.atzServerInstance.enablePerfStatistics(enabled ? 1 : 0);
  }

  /**
   * @return the statistics gathered since the last call, empty if gathering is off
   * @throws InternalException if the engine cannot hand them out
   */
  public ASIStatistics getPerfStatistics() {
    List<PerfData> attrData = new ArrayList<PerfData>();
    List<PerfData> funcData = new ArrayList<PerfData>();
    try {
      _arme.atzServerInstance.queryPerfStastics(attrData, funcData);
    } catch (ArmeRuntimeException e) {
      throw new InternalException(e.toString());
    }
    ASIStatistics statistics = new ASIStatistics();
    statistics.m_attrData = attrData.toArray(new PerfData[attrData.size()]);
    statistics.m_funcData = funcData.toArray(new PerfData[funcData.size()]);
    return statistics;
  }
}
