package com.fenvevo.merchant.reader.util;

/**
 * Static access to the local feature switches, kept in the one table of the base library's
 * FeatureUtils so that both see the same values.
 */
public final class FeatureUtils {

    private static final com.fenvevo.base.common.featureflag.FeatureUtils sFeatureUtils =
            new com.fenvevo.base.common.featureflag.FeatureUtils();

    private FeatureUtils() {
    }

    public static void setFeature(String name, boolean enabled) {
        com.fenvevo.base.common.featureflag.FeatureUtils.setFeature(name, enabled);
    }

    public static boolean isFeatureEnabled(String name) {
        return sFeatureUtils.isFeatureEnabled(name);
    }
}
