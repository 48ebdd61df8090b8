/*
 * Enumerates the kinds of row the built menu list can contain.
 */
package com.mivetix.android.menu;

public enum MenuType {
    IMAGE,
    ITEM,
    SEARCH,
    SECTION,
    SEPARATOR
}
