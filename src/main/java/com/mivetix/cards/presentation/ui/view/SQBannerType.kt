/*
 * Two banner kinds: informational and error.
 */
package com.mivetix.cards.presentation.ui.view

enum class SQBannerType {
    INFO,
    ERROR,
}
