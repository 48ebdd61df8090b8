/*
 * Supplies the symbol that SortManager.symbolComparator orders by, case-sensitively.
 */
package com.mivetix.android.framework.interfaces.sort;

public interface HasSymbol
{
	String getSymbol();
}
