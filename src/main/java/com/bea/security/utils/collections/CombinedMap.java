package com.bea.security.utils.collections;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A read-only map over several maps, such as the roles that several role mappers returned. A key
 * present in more than one map takes its value from the first.
 */
public class CombinedMap extends AbstractMap
{
    private final Map[] maps;

    public CombinedMap(Map[] maps)
    {
        this.maps = maps;
    }

    /**
     * @return the maps this map combines
     */
    public Map[] getIndividualMaps()
    {
        return maps;
    }

    public Set entrySet()
    {
        Map combined = new LinkedHashMap();
        for (int i = maps.length - 1; i >= 0; i--) {
            if (maps[i] != null) {
                combined.putAll(maps[i]);
            }
        }
        return Collections.unmodifiableMap(combined).entrySet();
    }
}
