/*
 * Shows a short message as a Snackbar on the given view, or as a Toast from the context when the
 * view is null; with both null, nothing is shown.
 */
package com.mivetix.android.framework.helper;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;
import android.widget.Toast;

public abstract class SnackBarHelper
{
	public static void show(@Nullable View view, @Nullable Context context, @StringRes int message)
	{
		if (view != null)
		{
			Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
		}
		else if (context != null)
		{
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same fallback as above, for literal text instead of a string resource.
	 */
	public static void show(@Nullable View view, Context context, String message)
	{
		if (view != null)
		{
			Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
		}
		else if (context != null)
		{
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
