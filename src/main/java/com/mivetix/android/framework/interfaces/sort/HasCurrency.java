/*
 * Supplies the currency text that SortManager.currencyComparator orders by.
 */
package com.mivetix.android.framework.interfaces.sort;

public interface HasCurrency
{
	String getCurrency();
}
