/*
 * Lists open orders by supplying AbstractOrdersFragment with an adapter, empty message, sort
 * preference and the orders request. An optional order id is read once from the parent fragment's
 * arguments and passed to the request. It is cleared once an order alert is shown. A popup menu on
 * each row either opens the trading mask to modify the order, or deletes it after confirmation and
 * refreshes once the server's message is acknowledged.
 */
package com.mivetix.android.framework.account.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.adapter.OrdersAdapter;
import com.mivetix.android.framework.account.helper.AccountPreferences;
import com.mivetix.android.framework.account.model.DeleteOrder;
import com.mivetix.android.framework.account.model.OrderSort;
import com.mivetix.android.framework.account.network.AccountServices;
import com.mivetix.android.framework.account.network.TradingServices;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.model.account.Order;
import com.mivetix.android.framework.network.Services;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOrdersFragment extends AbstractOrdersFragment<Order> implements PopupMenu.OnMenuItemClickListener {

	/**
	 * Passed to getOrdersList and to the login redirect; reset to null once an order alert has
	 * been shown.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	@Nullable
	private String orderId;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Check if there is a parameter to filter the order list
		final Fragment fragment = getParentFragment();
		if (fragment != null) {
			final Bundle arguments = fragment.getArguments();
			// The value is only taken if none is set, and the key is removed so later creations do
			// not pick it up again.
			if (arguments != null && orderId == null) {
				orderId = arguments.getString("model:order_id", null);
				arguments.remove("model:order_id");
			}
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean handled = false;
		// The row's Order travels in the tag of the item's action view; a missing view or a
		// non-Order tag leaves the click unhandled.
		final View view = item.getActionView();
		if (view != null) {
			final Object tag = view.getTag();
			if (tag instanceof Order) {
				final int itemId = item.getItemId();
				if (itemId == R.id.delete_order) {
					handleDeleteOrderClick((Order) tag);
					handled = true;
				} else if (itemId == R.id.modify_order) {
					final Long orderId = ((Order) tag).getOrderId();
					// Orders without an id cannot be opened in the trading mask, so the click
					// stays unhandled.
					if (orderId != null) {
						Mivetix.getInstance().displayTradingMask(((Order) tag).getKey(), String.valueOf(orderId));
						handled = true;
					}
				}
			}
		}
		return handled;
	}

	@NonNull
	@Override
	protected RecyclerView.Adapter getAdapter(@NonNull Map<String, List<Order>> orders, @NonNull List<String> sections) {
		return new OrdersAdapter(orders, sections, this);
	}

	@Override
	protected int getEmptyMessage() {
		return R.string.sq_empty_orders_list;
	}

	@Nullable
	@Override
	protected Runnable getLoginRedirectAction() {
		// A local copy keeps the id as it was when the action was built, even if the field is
		// cleared later.
		final String orderId = this.orderId;
		return new Runnable() {
			@Override
			public void run() {
				Mivetix.getInstance().displayOrdersList(orderId);
			}
		};
	}

	@Override
	protected OrderSort getSortMethod() {
		return AccountPreferences.getInstance().getOrdersSort();
	}

	@Override
	protected void onResponse(@Nullable List<Order> orders) {
		super.onResponse(orders);
		final Context context = getContext();
		if (context != null && orders != null) {
			String message = null;
			// Only the first non-empty alert is shown: alerts [null, "", "X", "Y"] display "X".
			for (Order order : orders) {
				String alert = order.getAlert();
				if (!TextUtils.isEmpty(alert)) {
					message = alert;
					break;
				}
			}
			if (!TextUtils.isEmpty(message)) {
				// Clearing the id makes the next sendRequest pass null.
				orderId = null;
				new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.sq_ok, null).show();
			}
		}
	}

	@Override
	protected void saveSortMethod(@Nullable OrderSort sortMethod) {
		AccountPreferences.getInstance().saveOrdersSort(sortMethod);
	}

	@Override
	protected void sendRequest(boolean autoRefresh) {
		super.sendRequest(autoRefresh);
		// This fragment is the callback; the response flows into AbstractOrdersFragment, which
		// calls onResponse(List).
		Services.account(AccountServices.class).getOrdersList(orderId).enqueue(this);
	}

	private void handleDeleteOrderClick(@NonNull final Order order) {
		// Orders that are not deletable get no dialog and no request.
		if (order.isDeletable()) {
			final DialogInterface.OnClickListener accept = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel the order
					Services.trading(TradingServices.class).deleteOrder(order.getNumber(), order.getExchangeId())
							.enqueue(new Callback<DeleteOrder>() {
								@Override
								public void onFailure(@NonNull Call<DeleteOrder> call, @NonNull Throwable t) {
									NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
								}

								@Override
								public void onResponse(@NonNull Call<DeleteOrder> call, @NonNull Response<DeleteOrder> response) {
									// Check if the request was successful
									if (!response.isSuccessful()) {
										NetworkRequestHelper.getInstance()
												.handleCommonErrors(getContext(), response, call, this, getLoginRedirectAction());
									} else {
										// Display the response to the user
										final DeleteOrder deleteOrder = response.body();

										// With no activity (fragment detached) the server message
										// is not shown.
										if (deleteOrder != null && getActivity() != null) {
											final DialogInterface.OnClickListener accept = new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// The list is refreshed only after the user
													// dismisses the server message.
													onRefresh();
												}
											};
											new AlertDialog.Builder(getActivity()).setCancelable(false)
													.setMessage(deleteOrder.getMessage())
													.setPositiveButton(R.string.sq_ok, accept)
													.show();
										}
									}
								}
							});
				}
			};
			// The confirmation text receives the quantity and symbol joined by one space, for
			// example "10 ABC".
			new AlertDialog.Builder(getActivity()).setCancelable(false)
					.setTitle(R.string.sq_delete_order)
					.setMessage(getString(R.string.sq_delete_order_confirm, order.getQuantity() + " " + order.getSymbol()))
					.setPositiveButton(R.string.sq_ok, accept)
					.setNegativeButton(R.string.sq_cancel, null)
					.show();
		}
	}
}
