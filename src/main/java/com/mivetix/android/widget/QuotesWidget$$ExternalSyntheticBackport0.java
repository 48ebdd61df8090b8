/*
 * Declares an empty final class with no fields or methods.
 */
package com.mivetix.android.widget;

public final class QuotesWidget$$ExternalSyntheticBackport0 {
}
