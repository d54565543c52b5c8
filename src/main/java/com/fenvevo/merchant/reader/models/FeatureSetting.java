package com.fenvevo.merchant.reader.models;

/**
 * Represents current state of the {@link Feature}.
 *
 */
public enum FeatureSetting {
    /**
     * The feature is available and it can't be disabled.
     */
    ENFORCED,
    /**
     * The feature is available. It's on and can be turned off.
     */
    ON,
    /**
     * The feature is available. It's off and can be turned on.
     */
    OFF,
    /**
     * The feature isn't available. It can't be turned on or off.
     */
    UNAVAILABLE;

    /**
     * Returns true if use of the {@link Feature} is allowed to change by the user.
     *
     * @return true if the user can change use of the {@link Feature}.
     */
    public boolean isChangeAllowed() {
        // ENFORCED is enabled but cannot be changed. UNAVAILABLE is neither enabled nor
        // changeable.
        return this == ON || this == OFF;
    }

    /**
     * Returns true if the {@link Feature} is turned on.
     *
     * @return true if the {@link Feature} is turned on.
     */
    public boolean isEnabled() {
        // Only ON and ENFORCED count as enabled.
        return this == ON || this == ENFORCED;
    }
}
