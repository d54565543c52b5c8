// Stand-in for Google Play services tasks, which no registry here serves: a task that the Places
// stand-in (stubs/com/google/android/libraries/places) completes before handing it back.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

class Task<T>(private val result: T) {

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> = apply { listener.onSuccess(result) }
}
