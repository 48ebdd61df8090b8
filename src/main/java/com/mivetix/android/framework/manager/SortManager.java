/*
 * Holds one shared set of comparators for lists of items with the Has* getters. The currency,
 * daily change percent and symbol comparators are static; the others parse text with the
 * instance's locale NumberFormat, so reach them through getInstance(). Numeric comparisons put
 * larger values first.
 */
package com.mivetix.android.framework.manager;

import androidx.annotation.NonNull;

import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.interfaces.sort.HasCurrency;
import com.mivetix.android.framework.interfaces.sort.HasDailyChange;
import com.mivetix.android.framework.interfaces.sort.HasDailyChangePercentData;
import com.mivetix.android.framework.interfaces.sort.HasLast;
import com.mivetix.android.framework.interfaces.sort.HasSymbol;
import com.mivetix.android.framework.interfaces.sort.HasUnitPrice;
import com.mivetix.android.framework.interfaces.sort.HasValue;
import com.mivetix.android.framework.model.account.Asset;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Comparator;

/**
 * Should be used in order to make list sorting
 */
public final class SortManager
{
	/**
	 * Built with the locale from Device when the singleton is created; in a German locale
	 * "1.234,5" parses as 1234.5. NumberFormat is not synchronized, so sort on one thread at a
	 * time.
	 */
	@NonNull
	private final NumberFormat format = NumberFormat.getInstance(Device.getInstance().getLocale());

	private static final SortManager INSTANCE = new SortManager();

	private SortManager()
	{
	}

	public static SortManager getInstance()
	{
		return INSTANCE;
	}

	@NonNull
	public static final Comparator<HasCurrency> currencyComparator = new Comparator<HasCurrency>()
	{
		@Override
		public int compare(HasCurrency o1, HasCurrency o2)
		{
			String a = o1.getCurrency();
			String b = o2.getCurrency();

			if (a == null && b == null)
			{
				return 0;
			}

			if (a == null)
			{
				return -1;
			}

			if (b == null)
			{
				return 1;
			}

			return a.compareToIgnoreCase(b);
		}
	};

	@NonNull
	public static final Comparator<HasDailyChangePercentData> dailyChangePercentComparator = new Comparator<HasDailyChangePercentData>()
	{
		@Override
		public int compare(HasDailyChangePercentData o1, HasDailyChangePercentData o2)
		{
			Asset.Data a = o1.getDailyChangePercentData();
			Asset.Data b = o2.getDailyChangePercentData();

			float x = 0;
			float y = 0;

			if (a != null)
			{
				x = a.getValue();
			}

			if (b != null)
			{
				y = b.getValue();
			}

			return Float.compare(y, x);
		}
	};

	@NonNull
	public final Comparator<HasDailyChange> dailyChangeComparator = new Comparator<HasDailyChange>()
	{
		@Override
		public int compare(HasDailyChange first, HasDailyChange second)
		{
			String a = first.getDailyChange();
			String b = second.getDailyChange();
			// A "-" placeholder sorts as zero instead of falling back to text order.
			if ("-".equals(a))
			{
				a = "0.00";
			}
			if ("-".equals(b))
			{
				b = "0.00";
			}

			return compareStringsAsDouble(a, b);
		}
	};

	@NonNull
	public final Comparator<HasLast> lastComparator = new Comparator<HasLast>()
	{
		@Override
		public int compare(HasLast o1, HasLast o2)
		{
			String a = o1.getLast();
			String b = o2.getLast();

			return compareStringsAsDouble(a, b);
		}
	};

	@NonNull
	public static final Comparator<HasSymbol> symbolComparator = new Comparator<HasSymbol>()
	{
		@Override
		public int compare(HasSymbol o1, HasSymbol o2)
		{
			String a = o1.getSymbol();
			String b = o2.getSymbol();

			// Case-sensitive, so "ABC" sorts before "abc"; both symbols must be non-null.
			return a.compareTo(b);
		}
	};

	@NonNull
	public final Comparator<HasUnitPrice> unitPriceComparator = new Comparator<HasUnitPrice>()
	{
		@Override
		public int compare(HasUnitPrice o1, HasUnitPrice o2)
		{
			String a = o1.getUnitPrice();
			String b = o2.getUnitPrice();

			return compareStringsAsDouble(a, b);
		}
	};

	@NonNull
	public final Comparator<HasValue> valueComparator = new Comparator<HasValue>()
	{
		@Override
		public int compare(HasValue o1, HasValue o2)
		{
			String a = o1.getValue();
			String b = o2.getValue();

			return compareStringsAsDouble(a, b);
		}
	};

	/**
	 * Compares both strings as numbers in descending order,
	 * or as plain strings if one of them cannot be parsed.
	 */
	private int compareStringsAsDouble(String a, String b)
	{
		int result;
		try
		{
			// parse reads a leading number and ignores the rest, so in an English locale "12.5%"
			// gives 12.5.
			double x = format.parse(a).doubleValue();
			double y = format.parse(b).doubleValue();
			// For a = "1.5" and b = "3", Double.compare(3, 1.5) is positive, so b sorts first.
			result = Double.compare(y, x);
		}
		catch (ParseException e)
		{
			// For a = "n/a" and b = "3", text order puts "3" first, since '3' precedes 'n'.
			result = a.compareTo(b);
		}
		return result;
	}
}
