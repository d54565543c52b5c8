/*
 * Lists the two TSS versions, V1 and V2.
 */
package com.torlatro.android.entities

enum class TssVersion {
  V1,
  V2,
}
