/*
 * Lists seven getters, each returning one object type without arguments, so a holder of an
 * implementation can fetch the identity, card reader, login intent, affiliate, event bus and
 * preference objects from a single place.
 */
package com.fenvevo.merchant.reader.di.dagger

import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.AffiliateModel

/**
 * What the SDK's static entry points read from the graph.
 */
interface SumUpHelperComponent {
    fun getIdentityModel(): IdentityModel

    fun getReaderCoreManager(): ReaderCoreManager

    fun getLoginIntentProvider(): LoginIntentProvider

    fun getAffiliateModel(): AffiliateModel

    fun getEventBus(): EventBusWrapper

    /**
     * The reader and identity preference managers are separate types, each with its own getter.
     */
    fun getReaderPreferencesManager(): ReaderPreferencesManager

    fun getIdentityPreferencesManager(): IdentityPreferencesManager
}
