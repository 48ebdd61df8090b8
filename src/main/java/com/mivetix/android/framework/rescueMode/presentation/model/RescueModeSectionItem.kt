package com.mivetix.android.framework.rescueMode.presentation.model

/**
 * Where the rescue message is shown: public screens or bank (account) screens.
 */
enum class RescueModeSectionItem {
    PUBLIC,
    BANK
}
