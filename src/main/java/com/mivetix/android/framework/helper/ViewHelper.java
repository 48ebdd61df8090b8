/*
 * Returns a new view id, from the platform on API 17 and later, otherwise from a shared atomic
 * counter starting at 1.
 */
package com.mivetix.android.framework.helper;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ViewHelper
{
	private static final AtomicInteger ID_GENERATOR = new AtomicInteger(1);

	public static int generateViewId()
	{
		// View.generateViewId() is only available from JELLY_BEAN_MR1 on
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			for (; ; )
			{
				int id = ID_GENERATOR.get();
				int maxId = 0xFFFFFF; // wrap around to 1 above this value
				int newId = (id + 1) > maxId ? 1 : id + 1;
				// Retries when another thread changed the counter first; 0xFFFFFF is returned, and
				// the next id is 1.
				if (ID_GENERATOR.compareAndSet(id, newId))
				{
					return id;
				}
			}
		}
		else
		{
			return View.generateViewId();
		}
	}
}
