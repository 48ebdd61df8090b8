/*
 * Two colour choices for a widget: BLACK or WHITE.
 */
package com.mivetix.android.model;

public enum WidgetColor {
    BLACK, WHITE
}
