package com.zalsavel.android.net

import java.net.CookieManager
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * Keeps the cookies between requests and runs, per URI they came from.
 */
interface CookiesStorage {
    fun load(): Map<URI, List<HttpCookie>>

    fun save(cookies: Map<URI, List<HttpCookie>>)
}

/**
 * A CookieStore over the stored cookies; changes reach the storage on commit.
 */
internal class CookiesStorageWrapper(
    private val storage: CookiesStorage,
    private val store: CookieStore = CookieManager().cookieStore,
) : CookieStore by store {

    init {
        storage.load().forEach { (uri, cookies) -> cookies.forEach { store.add(uri, it) } }
    }

    fun commit() {
        storage.save(store.urIs.associateWith { store.get(it) })
    }
}
