/*
 * Models the three ways the recommendations can be shown, and every mode carries an info link.
 */
package com.mivetix.android.framework.advisory.recommendations.presentation

import com.mivetix.android.framework.advisory.recommendations.presentation.model.RecommendationListItem

/**
 * infoLink is open so each data class can redeclare it, which makes it part of that class's equals
 * and copy.
 */
sealed class DisplayMode(open val infoLink: String) {

    data class Empty(override val infoLink: String) : DisplayMode(infoLink)
    data class ListMode(override val infoLink: String, val recommendations: List<RecommendationListItem>) : DisplayMode(infoLink)
    data class TableMode(override val infoLink: String, val recommendations: List<RecommendationListItem>) : DisplayMode(infoLink)
}
