package com.torlatro.android.entities

/**
 * Whether the organization takes part in the cash register's technical security system.
 */
enum class TssOptInOut {
  OPT_IN,
  OPT_OUT,
}
