/*
 * Supplies the last value as text for SortManager's numeric, descending lastComparator.
 */
package com.mivetix.android.framework.interfaces.sort;

public interface HasLast
{
	String getLast();
}
