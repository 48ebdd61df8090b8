/*
 * Returns the content type of the item at a list index by applying the given function.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

class ItemContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {

    override fun invoke(
        index: Int,
    ): Any? = contentType.invoke(
        items[index],
    )
}
