/*
 * Namespaces child y-position reports: prefix "addr_" plus inner id "zip" is recorded under
 * "addr_zip".
 */
package com.mivetix.onboarding.presentation.ui.view.form

internal class PrefixedYPosition(
    private val updateYPositionMap: (String, Float) -> Unit,
    private val idPrefix: String
) : (String, Float) -> Unit {
    override fun invoke(innerId: String, yPosition: Float) {
        updateYPositionMap(idPrefix + innerId, yPosition)
    }
}
