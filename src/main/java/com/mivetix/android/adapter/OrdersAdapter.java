/*
 * Shows orders grouped by section: the adapter's items are section names, and each row fills a
 * container with one child row per Order taken from a parallel section-to-orders map. A child gets
 * a delete icon if its order is deletable, and a tap handler that opens FullQuoteActivity if the
 * order has a key. Confirming deletion removes the order through OrdersManager, rebuilds the list
 * and map from that manager with refill, then sends a deletion request to connected nodes through
 * HandheldCommunicator. The section list and map must stay in step, so clear and refill update
 * both.
 */
package com.mivetix.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.activity.FullQuoteActivity;
import com.mivetix.android.manager.OrdersManager;
import com.mivetix.android.model.Order;
import com.mivetix.android.network.handheld.HandheldCommunicator;

import java.util.List;
import java.util.Map;

public class OrdersAdapter extends SimpleListAdapter<String> {
    /**
     * This is the caller's map itself, not a copy, and clear and refill empty and refill it in
     * place, so it must be mutable.
     */
    private Map<String, List<Order>> elements;
    private Context context;

    public OrdersAdapter(final Context context, final Map<String, List<Order>> elements, final List<String> sections) {
        super(context, R.layout.list_item_type_orders, sections);
        this.elements = elements;
        this.context = context;
    }

    @Override
    public void customizeView(final View rootView, final int position) {

        final String section = getItem(position);
        if (section != null) {

            final TextView label = (TextView) rootView.findViewById(R.id.label);
            final LinearLayout fullOrdersLayout = (LinearLayout) rootView.findViewById(R.id.full_orders);
            // The row view may already hold order rows from an earlier bind. Without clearing,
            // orders from several sections would pile up.
            fullOrdersLayout.removeAllViews();

            final List<Order> orders = elements.get(section);
            // If a section has no map entry, its label is not set and its container stays empty.
            if (orders != null) {
                label.setText(section);

                for (final Order order : orders) {
                    if (order != null) {
                        // Passing the container with attachToRoot false applies its layout params
                        // while leaving the add to the next line.
                        final View orderView = inflater.inflate(R.layout.list_item_orders, fullOrdersLayout, false);
                        buildOrderRow(orderView, order);
                        fullOrdersLayout.addView(orderView);
                        final View deleteImage = orderView.findViewById(R.id.deleteImage);
                        final View orderInfo = orderView.findViewById(R.id.orderInfo);
                        // Each order row is freshly inflated, so the listeners and visibility set
                        // here never carry over from another order.
                        setListeners(deleteImage, orderInfo, order);
                    }

                }


            }

        }
    }

    @Override
    public void clear() {
        // The map is cleared alongside the section list so that no section name is left without a
        // matching map entry.
        elements.clear();
        super.clear();
    }

    /**
     * Replaces both data sets together: the map's contents are swapped in place, then the
     * superclass refills the section names.
     */
    public void refill(final List<String> list, final Map<String, List<Order>> orders) {
        elements.clear();
        elements.putAll(orders);
        super.refill(list);
    }

    private void buildOrderRow(final View view, final Order order) {

        if (view != null) {
            final TextView orderQuantity = (TextView) view.findViewById(R.id.orderQuantity);
            final TextView price = (TextView) view.findViewById(R.id.price);
            final TextView date = (TextView) view.findViewById(R.id.date);
            final TextView status = (TextView) view.findViewById(R.id.status);
            if (order != null) {
                // For example, amount 10 and symbol "ABC" give "10 ABC".
                final String orderQuantityText = order.getAmount() + " " + order.getSymbol();
                final String priceText = order.getPrice() + " " + order.getCurrency();

                orderQuantity.setText(orderQuantityText);
                price.setText(priceText);
                date.setText(order.getDate());
                status.setText(order.getStatus());
            }
        }
    }

    private void setListeners(final View deleteImageView, final View orderView, final Order order) {

        // The delete icon's tag holds the Order object itself, and dialogOrderRemoval casts it
        // back. For a non-deletable order the icon is hidden but keeps its space.
        if (order.isDeletable()) {
            deleteImageView.setTag(order);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    dialogOrderRemoval(view);
                }
            });
        } else {
            deleteImageView.setVisibility(View.INVISIBLE);
        }

        // An order with no key or an empty key gets no tap handler. Otherwise the key travels as
        // the "quote_details_tag" extra to FullQuoteActivity.
        if (order.getKey() != null && !order.getKey().isEmpty()) {
            orderView.setTag(order.getKey());
            orderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final Intent intentDetailsQuote = new Intent(context, FullQuoteActivity.class);
                    intentDetailsQuote.putExtra("quote_details_tag", view.getTag().toString());
                    context.startActivity(intentDetailsQuote);
                }
            });
        }
    }


    /**
     * Builds a confirmation dialog that cannot be cancelled, so only the yes or no image closes
     * it. The AlertDialog returned by show() is captured for both listeners to dismiss.
     */
    private void dialogOrderRemoval(final View viewToRemove) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        final View customDialogView = inflater.inflate(R.layout.custom_dialog, null);
        alertDialogBuilder.setView(customDialogView);
        alertDialogBuilder.setCancelable(false);

        final TextView text = (TextView) customDialogView.findViewById(R.id.textView);
        final ImageView yesButton = (ImageView) customDialogView.findViewById(R.id.positiveButton);
        final ImageView noButton = (ImageView) customDialogView.findViewById(R.id.negativeButton);

        // Relies on setListeners having stored the Order as this view's tag.
        final Order orderToRemove = (Order) viewToRemove.getTag();

        text.setText(context.getString(R.string.ask_order_deletion, orderToRemove.getAmount(), orderToRemove.getSymbol()));

        final AlertDialog alert = alertDialogBuilder.show();
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Log.d(getClass().getSimpleName(), "sendRequest");

                Log.d(getClass().getSimpleName(), "order deletion info " + orderToRemove.getDeletionInfo());


                // The order is removed locally first, and the list is refilled from the manager so
                // the row disappears at once. The request goes to the connected nodes afterwards.
                OrdersManager.INSTANCE.removeOrder(orderToRemove);
                refill(OrdersManager.INSTANCE.getSectionsList(), OrdersManager.INSTANCE.getDataItem());


                HandheldCommunicator.INSTANCE.sendMessageToNodes("/REQUEST_ORDER_DELETION", orderToRemove.getDeletionInfo());

                alert.dismiss();

            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                alert.dismiss();
            }
        });
    }


}
