package com.bea.security.providers.authorization.asi.ARME.jpspolicies.impl;

import com.bea.security.providers.authorization.asi.ARME.jpspolicies.JPSUniqueObject;

public class JPSPolicyRule extends JPSUniqueObject
{

  private String name;
  private String effect;
  private boolean enabled;
  private String condition;
  
  /**
   * @return Returns the name.
   */
  public String getName()
  {
    return name;
  }
  /**
   * @param name The name to set.
   */
  public void setName(String name)
  {
    this.name = name;
  }
  /**
   * @return Returns the effect.
   */
  public String getEffect()
  {
    return effect;
  }
  /**
   * @param effect The effect to set.
   */
  public void setEffect(String effect)
  {
    this.effect = effect;
  }
  /**
   * @return Returns the enabled.
   */
  public boolean isEnabled()
  {
    return enabled;
  }
  /**
   * @param enabled The enabled to set.
   */
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  /**
   * @return Returns the condition.
   */
  public String getCondition()
  {
    return condition;
  }
  /**
   * @param condition The condition to set.
   */
  public void setCondition(String condition)
  {
    this.condition = condition;
  }
  public String toString()
  {
    StringBuffer format = new StringBuffer();
    format.append("Policy Rule: ").append(name).append("\n");
    format.append("Effect: ").append(effect).append("\n");
    format.append("Enabled: ").append(enabled).append("\n");
    format.append("Condition: ").append(condition);
    return format.toString();
  }
  /**
   * @return arme effect type.
   */
  String getEffectInARMEType()
  {
    String armeEffect = null;
    if(getEffect() == null)
    {
      throw new RuntimeException("Invalid Policy Rule " + getName() + ", no effect defined.");
    }
    if("grant".equals(getEffect().toLowerCase()))
    {
      armeEffect = "grant";
    }
    else if("deny".equals(getEffect().toLowerCase()))
    {
      armeEffect = "deny";
    }
    else
    {
      throw new RuntimeException("Invalid Policy Rule " + getName() + ", invalid effect " + getEffect());
    }
    return armeEffect;
  }
  
}
