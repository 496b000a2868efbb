package com.bea.security.ssal;

import com.bea.security.service.ProviderLoader;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Base of the security service managers: keeps the kernel identity and the configuration it was
 * made with, and a per-thread stack of subjects for the back ends whose host has none.
 */
public abstract class BaseSecurityServiceManagerWrapper implements SecurityServiceManagerIntfc {
    private static final ThreadLocal<Deque<AuthenticatedSubject>> SUBJECTS =
        new ThreadLocal<Deque<AuthenticatedSubject>>() {
            protected Deque<AuthenticatedSubject> initialValue() {
                return new ArrayDeque<AuthenticatedSubject>();
            }
        };

    protected AuthenticatedSubject kernelID;
    protected Map properties;

    protected BaseSecurityServiceManagerWrapper(AuthenticatedSubject kernelID) {
        this.kernelID = kernelID;
    }

    protected BaseSecurityServiceManagerWrapper(AuthenticatedSubject kernelID, Map properties) {
        this.kernelID = kernelID;
        this.properties = properties;
    }

    public void initialize(AuthenticatedSubject kernelID) {
        this.kernelID = kernelID;
    }

    public void initialize(AuthenticatedSubject kernelID, Map properties) {
        this.kernelID = kernelID;
        this.properties = properties;
    }

    /**
     * @return the subject last pushed on this thread, or the anonymous subject.
     */
    public AuthenticatedSubject getCurrentSubject(AuthenticatedSubject kernelID) {
        AuthenticatedSubject current = SUBJECTS.get().peek();
        return current != null ? current : new AuthenticatedSubject();
    }

    public void pushSubject(AuthenticatedSubject kernelID, AuthenticatedSubject userIdentity) {
        SUBJECTS.get().push(userIdentity);
    }

    public void popSubject(AuthenticatedSubject kernelID) {
        SUBJECTS.get().poll();
    }

    /**
     * @return null: a back end without provider directories has no provider loader.
     */
    public ProviderLoader getProviderLoader() {
        return null;
    }
}
