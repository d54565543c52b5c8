/*
 * Mutable pair of an amount and its count, forming one report row.
 */
package com.example.donations.activity.reports

data class PopularAmount(
    var amount: Double,
    var count: Int
)
