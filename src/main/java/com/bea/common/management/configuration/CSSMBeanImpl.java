/*
 * Base of the common security services' configuration beans. It owns no property: every index and
 * name that reaches its Helper and schema helpers is unknown, and the descriptor base answers for
 * the set flags, parent links, encryption, diff, update and copy.
 */
package com.bea.common.management.configuration;

import java.io.Serializable;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.Munger;

public abstract class CSSMBeanImpl extends AbstractDescriptorBean implements CSSMBean, Serializable {

  public CSSMBeanImpl() {
  }

  public CSSMBeanImpl(DescriptorBean parent, int propIndex) {
    super(parent, propIndex);
  }

  protected AbstractDescriptorBeanHelper _createHelper() {
    return new Helper(this);
  }

  protected static class Helper extends AbstractDescriptorBeanHelper {

    protected Helper(CSSMBeanImpl bean) {
      super(bean);
    }
  }

  public static class SchemaHelper implements Munger.SchemaHelper {

    public int getPropertyIndex(String elementName) {
      return -1;
    }

    public boolean isArray(int propIndex) {
      return false;
    }

    public boolean isBean(int propIndex) {
      return false;
    }

    public Munger.SchemaHelper getSchemaHelper(int propIndex) {
      return null;
    }
  }

  public static class SchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {

    public int getPropertyIndex(String elementName) {
      return -1;
    }

    public String getElementName(int propIndex) {
      return null;
    }

    public boolean isArray(int propIndex) {
      return false;
    }

    public boolean isBean(int propIndex) {
      return false;
    }

    public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
      return null;
    }
  }
}
