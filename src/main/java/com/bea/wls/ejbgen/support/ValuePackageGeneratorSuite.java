/*
 * Chains value package generators and returns the first non-null, non-empty name, asking them in
 * the order they were added.
 */
package com.bea.wls.ejbgen.support;

import java.util.ArrayList;
import java.util.List;

/**
 * Conglomeration of value package generators.
 * <p/>
 * Each generator added is invoked in sequence.  If the return value from the
 * latest generator is neither null nor empty, then this is returned and remaining
 * generators are not invoked.
 *
 */
public class ValuePackageGeneratorSuite implements ValuePackageGenerator {
    private final List<ValuePackageGenerator> generators;

    public ValuePackageGeneratorSuite() {
        generators = new ArrayList<ValuePackageGenerator>();
    }

    public void addGenerator(final ValuePackageGenerator generator) {
        // Null is rejected here, so generate never has to check list entries.
        if (generator == null) {
            throw new IllegalArgumentException("Generator cannot be NULL.");
        }

        generators.add(generator);
    }

    /**
     * Generates package name for bean info.
     */
    @Override
    public String generate(final BeanInfo beanInfo) {
        // With no generators added, the loop never runs and null is returned.
        String result = null;

        for (final ValuePackageGenerator each : generators) {
            result = each.generate(beanInfo);
            if (result != null && result.length() > 0) {
                break;
            }
        }

        // If every generator gives null or empty, this holds the last generator's answer, which
        // may be an empty string rather than null.
        return result;
    }
}
