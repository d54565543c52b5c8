package com.fenvevo.base.common.featureflag;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Local feature switches, off until set. One table for the process.
 */
public class FeatureUtils {
    private static final Map<String, Boolean> sFeatures = new ConcurrentHashMap<>();

    @Inject
    public FeatureUtils() {
    }

    public static void setFeature(String name, boolean enabled) {
        sFeatures.put(name, enabled);
    }

    public boolean isFeatureEnabled(String name) {
        return Boolean.TRUE.equals(sFeatures.get(name));
    }
}
