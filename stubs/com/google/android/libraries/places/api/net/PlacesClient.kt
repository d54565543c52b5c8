// Stand-in for the Google Places SDK (see api/Places.kt): the autocomplete call, answered from the
// addresses this stand-in holds. Every word of the query must appear in an address for it to match.
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Answers from six fixed addresses instead of the Places server: each query word, split on spaces
 * and commas, must occur case-insensitively, so "high, oxford" yields only place-0, and an empty
 * query yields nothing.
 */
class PlacesClient internal constructor() {

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val words = request.query.lowercase().split(" ", ",").filter { it.isNotBlank() }
        val found = ADDRESSES.withIndex()
            .filter { (_, a) -> words.isNotEmpty() && words.all { "${a.first}, ${a.second}".lowercase().contains(it) } }
            .map { (i, a) -> AutocompletePrediction("place-$i", a.first, a.second) }
        return Task(FindAutocompletePredictionsResponse(found))
    }

    private companion object {
        val ADDRESSES = listOf(
            "1 High Street" to "Oxford OX1 4AA, UK",
            "12 High Street" to "Bristol BS1 2AW, UK",
            "7 Church Lane" to "York YO1 7HH, UK",
            "22 Station Road" to "Leeds LS1 4DY, UK",
            "3 Market Square" to "Cambridge CB2 3QJ, UK",
            "48 Park Avenue" to "Manchester M14 5RL, UK",
        )
    }
}

class FindAutocompletePredictionsRequest private constructor(val query: String) {

    class Builder {
        private var query = ""

        fun setQuery(query: String): Builder = apply { this.query = query }

        fun build(): FindAutocompletePredictionsRequest = FindAutocompletePredictionsRequest(query)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)
