/*
 * One report row: a date string and that day's total.
 */
package com.example.donations.activity.reports

data class PerDay(val date : String, val total : Double)
