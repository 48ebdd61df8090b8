/*
 * Returns the key for the item at an index. Calling it with a null key function throws.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

class ItemKeyLambda(
    private val key: ((Any?) -> Any)?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? = key!!.invoke(
        items[index],
    )
}
