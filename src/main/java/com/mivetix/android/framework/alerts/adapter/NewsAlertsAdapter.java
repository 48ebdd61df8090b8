/*
 * Binds news alerts to list rows that show each alert's language and title, reusing recycled rows
 * through a view holder cached in the row's tag.
 */
package com.mivetix.android.framework.alerts.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivetix.android.framework.alerts.R;
import com.mivetix.android.framework.model.alert.Alert;

import java.util.List;

public class NewsAlertsAdapter extends ArrayAdapter<Alert>
{
	private LayoutInflater layoutInflater;

	public NewsAlertsAdapter(final Context context, final List<Alert> alerts)
	{
		// The resource id 0 is not used, because getView inflates its own row layout.
		super(context, 0, alerts);
		layoutInflater = LayoutInflater.from(context);
	}

	@NonNull
	@Override
	public View getView(final int position, final View convertView, @NonNull final ViewGroup parent)
	{
		final View view;
		final ViewHolder viewHolder;

		if(convertView == null)
		{
			view = layoutInflater.inflate(R.layout.sq_adapter_news_alert, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.alertLang = (TextView)view.findViewById(R.id.alert_lang);
			viewHolder.alertTitle = (TextView)view.findViewById(R.id.alert_title);
			view.setTag(viewHolder);
		}
		else
		{
			view = convertView;
			// A recycled row carries the holder set when it was inflated, so no view lookup is
			// repeated.
			viewHolder = (ViewHolder)view.getTag();
		}

		final Alert alert = getItem(position);
		// A holder field is null when the layout lacks the matching id, so each one is checked
		// before use.
		if(viewHolder.alertLang != null)
		{
			viewHolder.alertLang.setText(alert.getLang());
		}
		if(viewHolder.alertTitle != null)
		{
			viewHolder.alertTitle.setText(alert.getTitle());
		}

		return view;
	}

	private static class ViewHolder
	{
		@Nullable
		TextView alertLang;

		@Nullable
		TextView alertTitle;
	}
}
