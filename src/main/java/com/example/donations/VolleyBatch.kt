/*
 * Counts completions under a lock and invokes onComplete when the count first equals total.
 */
package com.example.donations

class VolleyBatch(
    private val total: Int,
    private val onComplete: () -> Unit
) {

    private var finished = 0

    @Synchronized
    fun markFinished() {
        finished++

        if (finished == total) {
            onComplete()
        }
    }
}
