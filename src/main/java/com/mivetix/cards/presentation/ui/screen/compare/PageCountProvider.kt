/*
 * Supplies a fixed page count as a no-argument function.
 */
package com.mivetix.cards.presentation.ui.screen.compare

class PageCountProvider(private val pageCount: Int) : () -> Int {
    override fun invoke(): Int {
        return pageCount
    }
}
