package com.torlatro.sdk.core.context

/**
 * A small service locator. A single is created on its first lookup and kept; a factory creates a
 * new instance on every lookup. Definitions may look up others through the container they get.
 */
class TorlatroGlobalContext private constructor(
    private val definitions: Map<KeyTag, Definition>
) : TorlatroGlobalContextContainer {

    private class Definition(
        val isSingle: Boolean,
        val block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> Any?
    )

    private val singles = HashMap<KeyTag, Any?>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: KeyTag, parameters: (() -> List<Any?>)?): T {
        val definition = definitions[key] ?: throw IllegalStateException("No definition for $key")
        val create = { definition.block(this, TorlatroContextParameters(parameters?.invoke() ?: emptyList())) }
        return if (definition.isSingle) {
            synchronized(singles) {
                if (singles.containsKey(key)) singles[key] else create().also { singles[key] = it }
            } as T
        } else {
            create() as T
        }
    }

    override fun <T> has(key: KeyTag): Boolean = definitions.containsKey(key)

    class Builder {
        private val definitions = HashMap<KeyTag, Definition>()

        /**
         * A later definition for the same key replaces the earlier one.
         */
        fun <T> single(key: KeyTag, block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T) = apply {
            definitions[key] = Definition(true, block)
        }

        fun <T> factory(key: KeyTag, block: (TorlatroGlobalContextContainer, TorlatroContextParameters) -> T) = apply {
            definitions[key] = Definition(false, block)
        }

        fun build() = TorlatroGlobalContext(HashMap(definitions))
    }
}
