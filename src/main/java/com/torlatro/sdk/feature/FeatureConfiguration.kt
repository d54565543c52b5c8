package com.torlatro.sdk.feature

/**
 * A feature the app turns on with addFeature.
 */
interface FeatureConfiguration
