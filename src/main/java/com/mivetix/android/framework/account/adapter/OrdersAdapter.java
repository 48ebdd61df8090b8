/*
 * Shows orders grouped by section. Each RecyclerView item is one name from the sections list, and
 * its orders are looked up in the map under that name and inflated as child views of a
 * LinearLayout. The adapter itself is the click listener for every order row and every actions
 * button; it tells them apart by view id and recovers the clicked Order from the view tag. A row
 * click opens the quote detail for the order's key. The actions button opens a popup whose delete
 * and modify items follow the order's flags and whose selections go to the listener given to the
 * constructor.
 */
package com.mivetix.android.framework.account.adapter;

import android.content.Context;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.model.account.Order;
import com.mivetix.android.framework.model.quote.Quote;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Keyed by section name; only entries whose key appears in sections are ever displayed.
     */
    @NonNull
    private Map<String, List<Order>> orders = Collections.emptyMap();
    /**
     * Sets both the item count and the display order of the sections.
     */
    @NonNull
    private List<String> sections = Collections.emptyList();

    /**
     * May be null, in which case the popup still shows but a selected item reaches no listener.
     */
    @Nullable
    private PopupMenu.OnMenuItemClickListener listener;

    /**
     * Null arguments become immutable empty collections, and non-null ones are kept by reference.
     */
    public OrdersAdapter(@Nullable Map<String, List<Order>> orders, @Nullable List<String> sections,
                         @Nullable PopupMenu.OnMenuItemClickListener listener) {
        this.listener = listener;

        if (orders == null) {
            this.orders = Collections.emptyMap();
        } else {
            this.orders = orders;
        }

        if (sections == null) {
            this.sections = Collections.emptyList();
        } else {
            this.sections = sections;
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String sectionAtPosition = sections.get(position);
        List<Order> ordersAtPosition = orders.get(sectionAtPosition);

        if (holder.groupName != null) {
            holder.groupName.setText(sectionAtPosition);
        }

        if (holder.itemsList != null) {
            // Holders are recycled across sections, so the child views of whatever section was
            // bound before must be cleared, or rows would pile up on each rebind.
            Context context = holder.itemsList.getContext();

            // clean up before displaying items
            holder.itemsList.removeAllViews();

            // Order views are rebuilt on every bind, with one inflation per order and no recycling
            // inside a section. A section with no entry in the map shows its name over an empty
            // list.
            if (ordersAtPosition != null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                for (Order order : ordersAtPosition) {
                    View orderView = layoutInflater.inflate(R.layout.sq_orders_item, holder.itemsList, false);

                    // The row and the actions button both carry the Order as their tag and share
                    // this adapter as their listener; onClick relies on the tag being an Order and
                    // on the button's id to choose the action.
                    orderView.setOnClickListener(this);
                    orderView.setTag(order);

                    final ImageView orderActions = (ImageView) orderView.findViewById(R.id.order_actions);
                    final TextView orderQuantity = (TextView) orderView.findViewById(R.id.order_quantity);
                    final TextView orderStatus = (TextView) orderView.findViewById(R.id.order_status);
                    final TextView orderSymbol = (TextView) orderView.findViewById(R.id.order_symbol);
                    final TextView orderUnitPrice = (TextView) orderView.findViewById(R.id.order_unit_price);
                    final TextView orderValidity = (TextView) orderView.findViewById(R.id.order_validity);

                    if (orderActions != null) {
                        if (order.hasActions()) {
                            orderActions.setOnClickListener(this);
                            orderActions.setTag(order);
                            orderActions.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the button's layout space, so the
                            // other columns do not shift between rows with and without actions.
                            orderActions.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (orderQuantity != null) {
                        // Quantity is shown or hidden according to whether the symbol is empty,
                        // not the quantity itself, so quantity and symbol always appear or vanish
                        // together.
                        if (TextUtils.isEmpty(order.getSymbol())) {
                            orderQuantity.setVisibility(View.GONE);
                        } else {
                            orderQuantity.setText(order.getQuantity());
                            orderQuantity.setVisibility(View.VISIBLE);
                        }
                    }

                    if (orderStatus != null) {
                        orderStatus.setText(order.getStatus());
                    }

                    if (orderSymbol != null) {
                        if (TextUtils.isEmpty(order.getSymbol())) {
                            orderSymbol.setVisibility(View.GONE);
                        } else {
                            orderSymbol.setText(order.getSymbol());
                            orderSymbol.setVisibility(View.VISIBLE);
                        }
                    }

                    if (orderUnitPrice != null) {
                        // The span covers everything after the limit and the separating space. For
                        // limit "12.5" and currency "EUR", the text is "12.5 EUR", and characters
                        // 5 to 8 are drawn at 70% size.
                        String unitPrice = order.getLimit() + " " + order.getCurrency();
                        SpannableString unitPriceSpan = new SpannableString(unitPrice);
                        // shrink the currency part
                        unitPriceSpan.setSpan(new RelativeSizeSpan(0.7f), order.getLimit().length() + 1, unitPrice.length(), 0);
                        orderUnitPrice.setText(unitPriceSpan);
                    }

                    if (orderValidity != null) {
                        orderValidity.setText(order.getValidity());
                    }

                    holder.itemsList.addView(orderView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            Object tag = v.getTag();
            if (tag instanceof Order) {
                Order orderTag = (Order) tag;

                // The actions button is recognised by its id; any other view tagged with an Order
                // is treated as a row click.
                if (v.getId() == R.id.order_actions) {
                    buildPopupMenu(v, orderTag, listener);
                } else {
                    String key = orderTag.getKey();
                    // An order with an empty key opens nothing. Otherwise the quote detail opens
                    // full screen, with the orders title string passed along.
                    if (!key.isEmpty()) {
                        Mivetix.getInstance().displayQuoteDetail(Quote.withKey(key), v.getResources().getString(R.string.sq_orders), Mivetix.FragmentPosition.FULLSCREEN);
                    }
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sq_table_group, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The items come from R.menu.sq_order and are then hidden when the order does not allow that
     * action, so an order that is not deletable shows no delete entry.
     */
    private void buildPopupMenu(@NonNull View anchor, @NonNull Order order,
                                @Nullable PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
        popup.inflate(R.menu.sq_order);
        popup.setOnMenuItemClickListener(listener);

        setupMenuItem(popup, R.id.delete_order, order.isDeletable(), anchor);
        setupMenuItem(popup, R.id.modify_order, order.isModifiable(), anchor);

        popup.show();
    }

    private static void setupMenuItem(@NonNull PopupMenu popup, @IdRes int menuId, boolean enabled,
                                      @NonNull View anchor) {
        // Attaching the anchor as the item's action view lets the listener read it back through
        // getActionView() and so reach its Order tag.
        popup.getMenu().findItem(menuId).setActionView(anchor).setVisible(enabled);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        private final TextView groupName;
        @Nullable
        private final LinearLayout itemsList;

        /**
         * Either view may be absent from the layout, in which case onBindViewHolder skips it.
         */
        ViewHolder(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.group_name);
            itemsList = (LinearLayout) itemView.findViewById(R.id.items_list);
        }
    }
}
