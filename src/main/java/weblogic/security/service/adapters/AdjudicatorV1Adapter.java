/*
 * Presents a V1 Adjudicator through the V2 interface. Initialization by authorizer names and
 * adjudication are forwarded to the wrapped object, with the V2 adjudicate dropping the resource
 * and context before calling the V1 method. Initialization from authorizer mbeans is rejected
 * outright, so callers of this adapter must use the String[] form.
 */
package weblogic.security.service.adapters;

import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Adjudicator;
import weblogic.security.spi.AdjudicatorV2;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;
import weblogic.utils.Messages;

/**
 * V1 -> V2 adapter class
 */
public class AdjudicatorV1Adapter implements AdjudicatorV2 {

    private Adjudicator base;

    /**
     * Wraps the given v1 adjudicator.
     */
    public AdjudicatorV1Adapter(Adjudicator adj) {
        base = adj;
    }

    /**
     * Initialization from authorizer mbeans is not supported by this adapter.
     *
     * @param authorizers the authorizers in the current security realm.
     * @throws UnsupportedOperationException always
     */
    public void initialize(AuthorizerMBean[] authorizers) {
        // The message is assembled from several bundle strings; the exception is thrown whatever
        // the argument, including null or an empty array.
        throw new UnsupportedOperationException(Messages.getString("weblogic.security.service.adapters.AdjudicatorV1Adapter.0") + Messages.getString("weblogic.cn") + Messages.getString("weblogic.security.service.adapters.AdjudicatorV1Adapter.1") + Messages.getString("weblogic.security.service.adapters.AdjudicatorV1Adapter.2") + Messages.getString("weblogic.fs"));
    }

    /**
     * Initialize the adjudicator with the set of authorizers
     * in the container, delegating to the base adjudicator.
     *
     * @param authorizers a list of authorizer names
     */
    public void initialize(String[] authorizers) {
        // The array is passed unchanged, so handling of null or empty input is left to the base
        // adjudicator.
        base.initialize(authorizers);
    }

    /**
     * Compute a single decision from a list of pre-computed decisions.
     * The resource and context handler are ignored; only the results
     * are passed to the base adjudicator.
     *
     * @param result an array of result objects that are the
     * result of authorizing the same object (i.e. resource)
     *
     * @return the decision of the base adjudicator
     *
     * @see Result
     */
    public boolean adjudicate(Result[] result, Resource resource, ContextHandler ctxHandler) {
        // Because the resource and context are discarded, the outcome can only depend on the
        // results array, never on which resource was authorized.
        return base.adjudicate(result);
    }
}
