package com.fenvevo.analyticskit;

/**
 * Typed lookups of remote configuration values by identifier. Each type comes in two forms: the
 * plain form reads the latest value in effect, and the cached form reads the stored value. Long
 * and Double come back boxed, so a missing value can be null, as in NoopRemoteConfig. Boolean
 * lookups are primitive and always yield a value.
 */
public interface BaseRemoteConfig {
    /**
     * Fetch the latest configuration from the Remote Config backend.
     */
    void fetch(long cacheExpiration);

    /**
     * Clears cache for the fetched value
     */
    void clearCache();

    /**
     * Reads the latest Boolean value in effect for the specified identifier.
     *
     * @param identifier the Remote Config identifier
     * @return the Boolean value corresponding to {@code identifier}
     */
    boolean boolForIdentifier(String identifier);

    /**
     * Reads the latest String value in effect for the specified identifier.
     *
     * @param identifier the Remote Config identifier
     * @return the String value corresponding to {@code identifier}
     */
    String stringForIdentifier(String identifier);

    /**
     * Reads the latest Long value in effect for the specified identifier.
     *
     * @param identifier the Remote Config identifier
     * @return the Long value corresponding to {@code identifier}
     */
    Long longForIdentifier(String identifier);

    /**
     * Reads the latest Double value in effect for the specified identifier.
     *
     * @param identifier the Remote Config identifier
     * @return the Double value corresponding to {@code identifier}
     */
    Double doubleForIdentifier(String identifier);

    /**
     * Reads the cached Boolean value in effect for the specified identifier.
     *
     * @param identifier the Remote Config identifier
     * @return the Boolean value corresponding to {@code identifier}
     */
    boolean cachedBoolForIdentifier(String identifier);

    /**
     * Reads the cached String value in effect for the specified identifier.
     *
     * @param identifier the Remote Config identifier
     * @return the String value corresponding to {@code identifier}
     */
    String cachedStringForIdentifier(String identifier);

    /**
     * Reads the cached Long value in effect for the specified identifier.
     *
     * @param identifier the Remote Config identifier
     * @return the Long value corresponding to {@code identifier}
     */
    Long cachedLongForIdentifier(String identifier);

    /**
     * Reads the cached Double value in effect for the specified identifier.
     *
     * @param identifier the Remote Config identifier
     * @return the Double value corresponding to {@code identifier}
     */
    Double cachedDoubleForIdentifier(String identifier);
}
