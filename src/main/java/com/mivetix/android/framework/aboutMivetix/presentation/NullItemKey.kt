/*
 * Key function that ignores its item and always returns null.
 */
package com.mivetix.android.framework.aboutMivetix.presentation

object NullItemKey : (Any?) -> Nothing? {

    override fun invoke(
        @Suppress("UNUSED_PARAMETER") item: Any?,
    ): Nothing? = null
}
