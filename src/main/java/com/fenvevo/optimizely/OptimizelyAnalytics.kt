/*
 * Marks the Analytics contract as the analytics side of Optimizely.
 */
package com.fenvevo.optimizely

import com.fenvevo.analyticskit.Analytics

interface OptimizelyAnalytics : Analytics
