package com.bea.sgen.adapters;

import com.bea.sgen.ISGenContext;
import com.bea.sgen.ISGenModule;

/** Base of a module: keeps the context that SGen sets. */
public abstract class SGenModuleAdapter implements ISGenModule {
  private ISGenContext m_context;

  public ISGenContext getContext() {
    return m_context;
  }

  public void setContext(ISGenContext context) {
    m_context = context;
  }
}
