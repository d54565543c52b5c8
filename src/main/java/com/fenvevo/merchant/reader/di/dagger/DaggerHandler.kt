package com.fenvevo.merchant.reader.di.dagger

import android.content.Context

/**
 * Holds the SDK's object graph. SumUpState.init creates it before anything reads from it; a second
 * call replaces it with a new one.
 */
object DaggerHandler {
    private var readerComponent: ReaderComponent? = null

    fun createDaggerForSDK(context: Context) {
        readerComponent = ReaderComponent(context.applicationContext)
    }

    fun getReaderComponent(): ReaderComponent =
        checkNotNull(readerComponent) { "SumUpState.init(context) must be called first" }

    fun getSumUpHelperComponent(): SumUpHelperComponent = getReaderComponent()
}
