// Stand-in for the policy platform's result of matching the target of a policy entity.
package oracle.security.jps.az.common.policy;

import java.util.HashMap;
import java.util.Map;

public class TargetResult {

    private final Map<String, XACMLResult> results = new HashMap<String, XACMLResult>();
    private final Map<String, MissingAttributeDetail> missing = new HashMap<String, MissingAttributeDetail>();

    public TargetResult(String entity, XACMLResult result, MissingAttributeDetail missingAttribute) {
        results.put(entity, result);
        if (missingAttribute != null)
            missing.put(entity, missingAttribute);
    }

    public XACMLResult getTargetResultForPolicyEntity(String entity) {
        XACMLResult result = results.get(entity);
        return result == null ? XACMLResult.NO_MATCH : result;
    }

    public MissingAttributeDetail getMissingAttributeDetail(String entity) {
        return missing.get(entity);
    }
}
