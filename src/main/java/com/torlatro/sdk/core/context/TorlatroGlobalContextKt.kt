/*
 * Extension helpers that turn a reified type, plus an optional string tag, into a KeyTag and pass
 * it to the non-reified get, single, factory and has members of the container and builder.
 * T::class.java loses type arguments, so List<String> and List<Int> hand the same class to KeyTag.
 */
package com.torlatro.sdk.core.context

inline fun <reified T> TorlatroGlobalContextContainer.get(noinline parameters: (() -> List<Any?>)? = null) =
    get<T>(KeyTag(T::class.java), parameters)

/**
 * Returns a Kotlin lazy delegate, so the lookup runs on the first read of the value rather than
 * when inject is called. parameters is noinline because the lambda captures it.
 */
inline fun <reified T> TorlatroGlobalContext.inject(noinline parameters: (() -> List<Any?>)? = null) =
    lazy { get<T>(KeyTag(T::class.java), parameters) }

inline fun <reified T> TorlatroGlobalContextContainer.get(tag: String, noinline parameters: (() -> List<Any?>)? = null) =
    get<T>(KeyTag(T::class.java, tag), parameters)

inline fun <reified T> TorlatroGlobalContext.inject(tag: String, noinline parameters: (() -> List<Any?>)? = null) =
    lazy { get<T>(KeyTag(T::class.java, tag), parameters) }

/**
 * The block ignores both of its arguments and returns the captured value on every call.
 */
inline fun <reified T> TorlatroGlobalContext.Builder.single(value: T) =
    single<T>(KeyTag(T::class.java)) { _, _ -> value }

inline fun <reified T> TorlatroGlobalContext.Builder.single(noinline block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T) =
    single<T>(KeyTag(T::class.java), block)

inline fun <reified T> TorlatroGlobalContext.Builder.single(tag: String, noinline block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T) =
    single<T>(KeyTag(T::class.java, tag), block)

inline fun <reified T> TorlatroGlobalContext.Builder.factory(noinline block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T) =
    factory<T>(KeyTag(T::class.java), block)

inline fun <reified T> TorlatroGlobalContext.Builder.factory(tag: String, noinline block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T) =
    factory<T>(KeyTag(T::class.java, tag), block)

inline fun <reified T> TorlatroGlobalContextContainer.has() =
    has<T>(KeyTag(T::class.java))
