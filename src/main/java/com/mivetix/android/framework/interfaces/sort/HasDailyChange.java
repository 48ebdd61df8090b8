/*
 * Supplies daily change text; SortManager parses it as a number and reads "-" as zero.
 */
package com.mivetix.android.framework.interfaces.sort;

public interface HasDailyChange
{
	String getDailyChange();
}
