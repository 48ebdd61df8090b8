/*
 * Binds price alerts to list rows that show a name, a trigger, a status color and a play or pause
 * action button. Rows are reused through a view holder cached in the row's tag. The action button
 * carries its Alert as a tag, so the listener set through setActionClickListener can tell which
 * alert was tapped.
 */
package com.mivetix.android.framework.alerts.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivetix.android.framework.alerts.R;
import com.mivetix.android.framework.model.alert.Alert;

import java.util.List;

public class PriceAlertsAdapter extends ArrayAdapter<Alert>
{
	@Nullable
	private View.OnClickListener actionClickListener;

	private LayoutInflater layoutInflater;

	public PriceAlertsAdapter(final Context context, final List<Alert> alerts)
	{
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
			view = layoutInflater.inflate(R.layout.sq_adapter_price_alert, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.alertAction = (ImageView)view.findViewById(R.id.alert_action);
			viewHolder.alertName = (TextView)view.findViewById(R.id.alert_name);
			viewHolder.alertStatus = (TextView)view.findViewById(R.id.alert_status);
			viewHolder.alertTrigger = (TextView)view.findViewById(R.id.alert_trigger);
			view.setTag(viewHolder);
		}
		else
		{
			view = convertView;
			viewHolder = (ViewHolder)view.getTag();
		}

		final Alert alert = getItem(position);
		if(alert != null)
		{
			if(viewHolder.alertAction != null)
			{
				// Status maps to an icon: ACTIVATED shows pause, and EXECUTED or SUSPENDED shows
				// play. A null or any other status leaves 0, which hides the button.
				int actionIcon = 0;
				if(alert.getStatus() != null)
				{
					switch(alert.getStatus())
					{
						case ACTIVATED:
							actionIcon = R.drawable.sq_ic_pause;
							break;

						case EXECUTED:
						case SUSPENDED:
							actionIcon = R.drawable.sq_ic_play;
							break;

						default:
							break;
					}
				}

				if(actionIcon == 0)
				{
					// INVISIBLE keeps the button's layout space, unlike GONE.
					viewHolder.alertAction.setVisibility(View.INVISIBLE);
				}
				else
				{
					viewHolder.alertAction.setImageResource(actionIcon);
					// The listener is read at bind time, so rows bound before
					// setActionClickListener keep the previous listener until they are rebound.
					viewHolder.alertAction.setOnClickListener(actionClickListener);
					viewHolder.alertAction.setVisibility(View.VISIBLE);
				}
				// The tag is set even when the button is hidden, which replaces any Alert left
				// from the row's earlier use.
				viewHolder.alertAction.setTag(alert);
			}
			if(viewHolder.alertName != null)
			{
				viewHolder.alertName.setText(alert.getName());
			}
			if(viewHolder.alertStatus != null)
			{
				// Only the status view's text color is set, from the resource id returned by
				// getStatusColor; its text is not changed here.
				viewHolder.alertStatus.setTextColor(ContextCompat.getColor(viewHolder.alertStatus.getContext(), alert.getStatusColor()));
			}
			if(viewHolder.alertTrigger != null)
			{
				viewHolder.alertTrigger.setText(alert.getTrigger());
			}
		}

		return view;
	}

	public void setActionClickListener(@Nullable View.OnClickListener actionClickListener)
	{
		this.actionClickListener = actionClickListener;
	}

	private static class ViewHolder
	{
		@Nullable
		ImageView alertAction;

		@Nullable
		TextView alertName;

		@Nullable
		TextView alertStatus;

		@Nullable
		TextView alertTrigger;
	}
}
