/*
 * Turns a list index into a key by applying the key function to the item at that index.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation

internal class ItemKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
