package com.mivetix.cards.presentation

import androidx.fragment.app.FragmentActivity
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.presentation.analytics.AnalyticsEvent
import com.mivetix.cards.presentation.model.CardDeliveryInfoItem

/**
 * Forwards the library's events to the host's CardsActionEvent set by CardsLibrary.load. Before
 * the first load, events are dropped.
 */
class CardsActionManager {

    private var actionEvent: CardsActionEvent? = null

    fun setClientActionEvent(actionEvent: CardsActionEvent) {
        this.actionEvent = actionEvent
    }

    fun trackEvent(event: AnalyticsEvent) {
        actionEvent?.trackEvent(event)
    }

    fun onResume(activity: FragmentActivity) {
        actionEvent?.onResume(activity)
    }

    /**
     * The card chosen for an order: the checkout starts with its linked portfolio.
     */
    fun setCardDeliveryInfo(cardDeliveryInfo: CardDeliveryInfoItem) {
        trackEvent(AnalyticsEvent.CardCheckout.LinkedPortfolio(CardTag.toCardName(cardDeliveryInfo.tag)))
    }
}
