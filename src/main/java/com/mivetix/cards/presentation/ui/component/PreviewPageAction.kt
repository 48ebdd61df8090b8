/*
 * A singleton (Int) -> Unit whose invoke ignores the page argument entirely.
 */
package com.mivetix.cards.presentation.ui.component

internal object PreviewPageAction : (Int) -> Unit {
    override fun invoke(page: Int) {}
}
