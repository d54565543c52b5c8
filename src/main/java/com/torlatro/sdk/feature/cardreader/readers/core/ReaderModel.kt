/*
 * Card reader models the SDK knows; DatecsV3 is the only one.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

enum class ReaderModel {
    DatecsV3,
}
