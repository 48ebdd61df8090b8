package com.mivetix.android.host

import android.view.View
import android.view.ViewGroup

/** The root view of every window (dialogs included), as Robolectric's WindowManagerGlobal holds them. */
fun windowViews(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        .get(global.getMethod("getInstance").invoke(null)) as List<*>
    return views.filterIsInstance<View>()
}

/** Whether a shown view in any window (dialogs included) matches [predicate]. */
fun viewShown(predicate: (View) -> Boolean): Boolean {
    fun View.matches(): Boolean = isShown && (predicate(this) ||
        this is ViewGroup && (0 until childCount).any { getChildAt(it).matches() })
    return windowViews().any { it.matches() }
}
