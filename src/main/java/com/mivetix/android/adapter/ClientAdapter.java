/*
 * Adapter that shows each Client in the platform two-line list row, with its id on the first line
 * and its total amount on the second. Rows are recycled, and the looked-up text views travel with
 * each row in a ViewHolder stored as the view tag.
 */
package com.mivetix.android.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivetix.android.framework.account.model.Client;

import java.util.List;

public class ClientAdapter extends ArrayAdapter<Client> {

	private LayoutInflater layoutInflater;

	public ClientAdapter(@NonNull final Context context, final List<Client> clients) {
		super(context, android.R.layout.simple_list_item_2, clients);
		layoutInflater = LayoutInflater.from(context);
	}

	@NonNull
	@Override
	public View getView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;

		// Only a new row is inflated and given a holder; a recycled row reuses the holder from its
		// tag.
		if (rowView == null) {
			rowView = layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.clientId = (TextView) rowView.findViewById(android.R.id.text1);
			viewHolder.totalAmount = (TextView) rowView.findViewById(android.R.id.text2);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		final Client client = getItem(position);
		// A null item leaves whatever texts the recycled row already showed.
		if (client != null) {
			if (viewHolder.clientId != null) {
				viewHolder.clientId.setText(client.getId());
			}
			if (viewHolder.totalAmount != null) {
				viewHolder.totalAmount.setText(client.getTotalAmount());
			}
		}

		return rowView;
	}

	private static class ViewHolder {

		@Nullable
		TextView clientId;
		@Nullable
		TextView totalAmount;
	}
}
