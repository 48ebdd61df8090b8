package com.mivetix.android.framework.manager;

import android.app.Activity;
import android.content.res.Resources;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetix.android.framework.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * Holds status bar views found in the activity. Every method does nothing until onCreateView finds
 * them.
 */
public class StatusBarManager
{

	@Nullable
	private TextView statusBarLastUpdate;
	@Nullable
	private TextView statusBarMessage;
	@Nullable
	private RelativeLayout statusBarRoot;

	public void hide()
	{
		if (statusBarRoot != null)
		{
			statusBarRoot.setVisibility(View.GONE);
		}
	}

	/**
	 * If your implementation contains a status bar, call this method in
	 * the <i>onCreateView</i> method of your Fragment like this:
	 * <p/>
	 * statusBarManager.onCreateView(getActivity());
	 *
	 * @param activity the activity containing the status bar
	 */
	public void onCreateView(@Nullable Activity activity)
	{
		if (activity != null)
		{
			// Looks up views in the whole activity hierarchy. Missing ids give null, and the other
			// methods then do nothing.
			statusBarLastUpdate = (TextView) activity.findViewById(R.id.status_bar_last_update);
			statusBarMessage = (TextView) activity.findViewById(R.id.status_bar_message);
			statusBarRoot = (RelativeLayout) activity.findViewById(R.id.status_bar);
			// Clears any earlier message and makes the bar visible each time the view is created.
			setMessage("");
			show();
		}
	}


	/**
	 * Dropping the references keeps destroyed views from being retained by this manager.
	 */
	public void onDestroyView()
	{
		statusBarLastUpdate = null;
		statusBarMessage = null;
		statusBarRoot = null;
	}

	public void refreshLastUpdateTime()
	{
		if (statusBarLastUpdate != null)
		{
			Resources res = statusBarLastUpdate.getResources();
			// The time is shown in the default locale's time format.
			String s = res.getString(R.string.sq_last_update, DateFormat.getTimeInstance().format(new Date()));
			statusBarLastUpdate.setText(s);
		}
	}

	/**
	 * Use this method to set the TextView of the status bar for an Activity or a Fragment
	 *
	 * @param message the CharSequence to be set in the TextView
	 */
	public void setMessage(@Nullable CharSequence message)
	{
		if (statusBarMessage != null)
		{
			statusBarMessage.setText(message);
		}
	}

	public void show()
	{
		if (statusBarRoot != null)
		{
			statusBarRoot.setVisibility(View.VISIBLE);
		}
	}

}
