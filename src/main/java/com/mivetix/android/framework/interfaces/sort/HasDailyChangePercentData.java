/*
 * Supplies the percent data whose value SortManager sorts descending; null counts as zero.
 */
package com.mivetix.android.framework.interfaces.sort;

import com.mivetix.android.framework.model.account.Asset;

public interface HasDailyChangePercentData
{
	Asset.Data getDailyChangePercentData();
}
