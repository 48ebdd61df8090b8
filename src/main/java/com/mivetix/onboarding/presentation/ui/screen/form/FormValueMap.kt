/*
 * A mutable String-to-String map that passes every operation to a private map, so form values have
 * their own type. The constructor copies the given entries in rather than keeping the map it was
 * passed.
 */
package com.mivetix.onboarding.presentation.ui.screen.form

class FormValueMap(map: Map<String, String> = emptyMap()) : MutableMap<String, String> {

    private val map: MutableMap<String, String> = mutableMapOf()

    init {
        if (map.isNotEmpty()) {
            putAll(map)
        }
    }

    /**
     * These are live views of the inner map, so edits made through them change this map.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, String>> get() = map.entries
    override val keys: MutableSet<String> get() = map.keys
    override val size: Int get() = map.size
    override val values: MutableCollection<String> get() = map.values

    override fun containsKey(key: String): Boolean = map.containsKey(key)
    override fun containsValue(value: String): Boolean = map.containsValue(value)

    override fun clear() = map.clear()
    override fun get(key: String): String? = map[key]
    override fun isEmpty(): Boolean = map.isEmpty()
    override fun put(key: String, value: String): String? = map.put(key, value)
    override fun putAll(from: Map<out String, String>) = map.putAll(from)
    override fun remove(key: String): String? = map.remove(key)
}
