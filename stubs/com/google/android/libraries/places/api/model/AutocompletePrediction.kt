// Stand-in for the Google Places SDK (see api/Places.kt): one address suggestion.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

/**
 * Ignores the style argument, which the Places SDK applies to the text matched by the query.
 */
class AutocompletePrediction(private val placeId: String, private val primary: String, private val secondary: String) {

    fun getPlaceId(): String = placeId

    fun getPrimaryText(characterStyle: CharacterStyle?): SpannableString = SpannableString(primary)

    fun getSecondaryText(characterStyle: CharacterStyle?): SpannableString = SpannableString(secondary)

    fun getFullText(characterStyle: CharacterStyle?): SpannableString = SpannableString("$primary, $secondary")
}
