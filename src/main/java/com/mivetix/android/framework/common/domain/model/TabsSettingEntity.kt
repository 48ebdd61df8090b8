/*
 * Pairs a list of enum tabs with the index selected by default.
 */
package com.mivetix.android.framework.common.domain.model

data class TabsSettingEntity<out T : Enum<*>>(val defaultTabIndex: Int, val tabs: List<T>)
