/*
 * Maps each header name to its list of values: get and containsKey match names regardless of case,
 * while put and every other map operation keep the exact key given. header() is the write path: it
 * builds one name/value pair, then either appends it to the list already stored under that name or
 * starts a new list.
 */
package com.zalsavel.android.net

import java.util.Locale

@RequestDsl
class Headers : HashMap<String, MutableList<String>>() {
    override val entries: MutableSet<MutableMap.MutableEntry<String, MutableList<String>>>
        get() = super.entries

    override val keys: MutableSet<String>
        get() = super.keys
    override val size: Int
        get() = super.size

    override val values: MutableCollection<MutableList<String>>
        get() = super.values

    override fun containsValue(value: MutableList<String>): Boolean {
        return super.containsValue(value)
    }

    override fun put(key: String, value: MutableList<String>): MutableList<String>? {
        return super.put(key, value)
    }

    override fun putIfAbsent(key: String, value: MutableList<String>): MutableList<String>? {
        return super.putIfAbsent(key, value)
    }

    override fun remove(key: String): MutableList<String>? {
        return super.remove(key)
    }

    override fun remove(key: String, value: MutableList<String>): Boolean {
        return super.remove(key, value)
    }

    override fun getOrDefault(key: String, defaultValue: MutableList<String>): MutableList<String> {
        return super.getOrDefault(key, defaultValue)
    }

    override fun get(key: String): MutableList<String>? {
        // Builds a lowercased copy of the whole map on every call, so a lookup takes time linear
        // in the header count. If two stored keys differ only in case, the copy keeps whichever
        // one comes last. The list returned is the stored list itself.
        return mapKeys { it.key.lowercase(Locale.ENGLISH) }[key.lowercase(Locale.ENGLISH)]
    }

    override fun containsKey(key: String): Boolean {
        return mapKeys { it.key.lowercase(Locale.ENGLISH) }.containsKey(key.lowercase(Locale.ENGLISH))
    }

    fun header(block: Header.Builder.() -> Unit) {
        val header = Header.Builder().apply(block).build()
        // Appending through get changes the list held in the map, so "Accept" then "accept" end up
        // as one entry under the first spelling.
        if (containsKey(header.name)) {
            get(header.name)?.add(header.value)
        } else {
            put(header.name, mutableListOf(header.value))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun putAll(from: Map<out String, MutableList<String>>) {
        // Entries with a null key, which Java callers can pass despite the declared type, are
        // dropped before the copy.
        super.putAll(from.filterKeys { key -> key != null } as Map<String, MutableList<String>>)
    }
}
