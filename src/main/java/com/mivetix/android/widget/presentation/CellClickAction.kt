/*
 * Invokes the click handler with the cell index fixed at construction.
 */
package com.mivetix.android.widget.presentation

private class CellClickAction(
	private val onCellClick: (Int) -> Unit,
	private val index: Int
) : () -> Unit {
	override fun invoke() {
		onCellClick(index)
	}
}
