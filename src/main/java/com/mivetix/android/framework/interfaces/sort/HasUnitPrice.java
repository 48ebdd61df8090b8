/*
 * Supplies unit price text, parsed as a number by SortManager.unitPriceComparator.
 */
package com.mivetix.android.framework.interfaces.sort;

public interface HasUnitPrice
{
	String getUnitPrice();
}
