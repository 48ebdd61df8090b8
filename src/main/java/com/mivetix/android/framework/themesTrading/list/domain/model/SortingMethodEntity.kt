/*
 * The sorting orders the domain layer offers. The data and presentation enums convert to it by
 * constant name.
 */
package com.mivetix.android.framework.themesTrading.list.domain.model

enum class SortingMethodEntity {
    SELECTION,
    NEWEST,
    TRENDING,
    HIGHEST_DIVIDEND,
    HIGHEST_PERFORMANCE,
}
