/*
 * Wraps a weblogic.logging.LogOutputStream and forwards each call to that delegate unchanged, at
 * every severity from debug to emergency and with or without a Throwable. It adds no formatting or
 * filtering of its own.
 */
package com.bea.security.logging;

public class LogOutputStream 
{
    /**
     * Every forwarding method sends its call here. It is protected so a subclass built with the
     * no-argument constructor can assign it before any logging method is called.
     */
    protected weblogic.logging.LogOutputStream delegate;
    
    /**
     * The prefix goes straight to the delegate's constructor, so the delegate alone decides how
     * the prefix appears in output.
     */
    public LogOutputStream(String prefix)
    {
        delegate = new weblogic.logging.LogOutputStream(prefix);
    }
    
    /**
     * Leaves delegate null, so any logging call made before delegate is assigned throws
     * NullPointerException.
     */
    public LogOutputStream()
    {
    }
    
    /**
     * Unlike error(String, Throwable), this variant takes the stack trace already rendered as
     * text.
     */
    public void error(String s, String stackTrace)
    {
        delegate.error(s, stackTrace);
    }
    
    public void error(Throwable th)
    {
        delegate.error(th);
    }
   
    public void log(String msg, Throwable th) 
    {
        delegate.log(msg, th);
    }
    
    public void log(String msg) 
    {
        delegate.log(msg);
    }
    
    public void security(String s, Throwable th) 
    {
        delegate.security(s, th);
    }
    public void security(String s) 
    {
        delegate.security(s);
    }
 
    public void warning(String msg) 
    {
        delegate.warning(msg);
    }

    public void debug(String msg) 
    {
        delegate.debug(msg);
    }
    
    public void error(String s, Throwable t)
    {
        delegate.error(s, t);
    }

    public void error(String s) 
    {
        delegate.error(s);
    }
        
    public void info(String msg, Throwable t) 
    {
        delegate.info(msg, t);
    }
    
    public void debug(String msg, Throwable t) 
    {
        delegate.debug(msg, t);
    }
    
    public void info(String msg) 
    {
        delegate.info(msg);
    }
    
    
    public void emergency(String msg) 
    {
        delegate.emergency(msg);
    }
 
    
    public void emergency(String msg, Throwable t) 
    {
        delegate.emergency(msg,t);
    }
    
    public void alert(String msg, Throwable t) 
    {
        delegate.alert(msg,t);
    }
    
    public void alert(String msg) 
    {
        delegate.alert(msg);
    }
    
    public void critical(String msg) 
    {
        delegate.critical(msg);
    }
    
    public void critical(String msg, Throwable t) 
    {
        delegate.critical(msg,t);
    }

    public void notice(String msg) 
    {
        delegate.notice(msg);
    }
    
    public void notice(String msg, Throwable t) 
    {
        delegate.notice(msg,t);
    }
    
    public void warning(String msg, Throwable t) 
    {
        delegate.warning(msg,t);
    }
    
}
