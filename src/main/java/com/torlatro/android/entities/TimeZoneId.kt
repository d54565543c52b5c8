package com.torlatro.android.entities

/**
 * The time zones an account may be set to, named after their tz database ids ("/" as "_").
 */
enum class TimeZoneId {
  UTC,
  Europe_London,
  Europe_Berlin,
  America_New_York,
}
