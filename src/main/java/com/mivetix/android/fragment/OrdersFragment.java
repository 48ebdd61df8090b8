/*
 * Shows the orders held by OrdersManager in a ListView with a title header and a timestamp footer,
 * and keeps the list current through local broadcasts. onCreateView builds the views and an
 * adapter from a copy of the manager's data, and onResume/onPause add and remove the receiver. An
 * ORDERS_UPDATED broadcast goes to reactUpdate; the updateElementToShow and updateNoElementToShow
 * hooks refill or clear the adapter. A removed-order broadcast that carries a server message opens
 * OrderDeletedActivity, and an OK result from it calls sendRequest to fetch the orders again from
 * connected handheld nodes.
 */
package com.mivetix.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.activity.OrderDeletedActivity;
import com.mivetix.android.adapter.OrdersAdapter;
import com.mivetix.android.manager.OrdersManager;
import com.mivetix.android.model.Order;
import com.mivetix.android.network.NodesManager;
import com.mivetix.android.network.handheld.HandheldCommunicator;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("checkstyle:MemberName")
public class OrdersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * Request code for OrderDeletedActivity; onActivityResult matches on it before re-requesting
     * orders.
     */
    private static final int INFORMATION_CODE_DELETED_ORDER = 1;

    private ListView listView;
    private OrdersAdapter adapter;
    private TextView timestampView;
    private View header;
    private View footer;

    /**
     * Panel shown in place of the list while data is loading or when there are no orders; it is
     * passed to the base-class helpers together with listView.
     */
    private RelativeLayout loadingOrEmptyDataLayout;

    /**
     * Broadcasts are ignored unless this fragment is the current one, so a fragment that is not
     * shown never refreshes its views or opens activities.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null || !isCurrentFragment()) {
                return;
            }

            switch (intent.getAction()) {
                case "com.mivetix.android.ORDERS_UPDATED":
                    boolean ordersToShow = intent.getBooleanExtra("ordersToShow", false);
                    reactUpdate(ordersToShow, timestampView, listView, loadingOrEmptyDataLayout, getString(R.string.no_orders));
                    break;
                case "com.mivetix.android.ORDER_REMOVED":
                    String serverResponse = intent.getStringExtra("message");
                    // A null or empty message opens nothing, so the user only sees a confirmation
                    // screen when the server sent text for it.
                    if (serverResponse != null && !serverResponse.isEmpty()) {
                        Intent intentOrderDeleted = new Intent(getActivity(), OrderDeletedActivity.class);
                        intentOrderDeleted.putExtra("order_deleted_confirmation", serverResponse);
                        // Started for a result so that onActivityResult can request a fresh order
                        // list once the user confirms.
                        startActivityForResult(intentOrderDeleted, INFORMATION_CODE_DELETED_ORDER);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lists, container, false);

        configureRefreshLayout(rootView.findViewById(R.id.swipe_refresh_layout));

        listView = (ListView) rootView.findViewById(R.id.list_view_elements);
        // Must run before the timestamp lookup below, because it assigns footer; without it footer
        // would still be null.
        setListView(inflater);
        listView.setOnScrollListener(this);

        timestampView = (TextView) footer.findViewById(R.id.timestamp);
        loadingOrEmptyDataLayout = (RelativeLayout) rootView.findViewById(R.id.loading_or_empty_data);
        setTitle(header, loadingOrEmptyDataLayout, getString(R.string.orders_title));

        // The shared fragment_lists layout has a button that QuotesFragment uses for its list
        // picker; orders have no picker, so it is hidden.
        rootView.findViewById(R.id.button).setVisibility(View.GONE);

        setupVisibilityViews(OrdersManager.INSTANCE, listView, loadingOrEmptyDataLayout);

        return rootView;
    }

    @Override
    protected void updateElementToShow() {
        adapter.refill(OrdersManager.INSTANCE.getSectionsList(), OrdersManager.INSTANCE.getDataItem());
    }

    @Override
    protected void updateNoElementToShow() {
        adapter.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the receiver only gets broadcasts while the
        // fragment is resumed.
        IntentFilter filter = new IntentFilter("com.mivetix.android.ORDERS_UPDATED");
        filter.addAction("com.mivetix.android.ORDER_REMOVED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void sendRequest() {
        // Nothing is sent while another fragment is shown or while no node is connected; the
        // orders request carries no payload.
        if (isCurrentFragment() && !NodesManager.INSTANCE.getConnectedNodes().isEmpty()) {
            Log.d(getClass().getSimpleName(), "sendRequest");
            HandheldCommunicator.INSTANCE.sendMessageToNodes("/REQUEST_ORDERS", null);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (refreshLayout != null) {
            // Pull-to-refresh stays on only while the first visible child's top is at or below the
            // list's top edge; for example a top of -30 after scrolling disables it, and a top of
            // 0 enables it again.
            int topOffset = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
            refreshLayout.setEnabled(topOffset >= 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A cancelled result, or one for another request code, leaves the list as it is.
            if (requestCode == INFORMATION_CODE_DELETED_ORDER) {
                sendRequest();
            }
        }
    }

    private void setListView(LayoutInflater inflater) {
        header = inflater.inflate(R.layout.header_text_title, listView, false);
        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.addHeaderView(header);

        footer = inflater.inflate(R.layout.footer_timestamp, listView, false);
        listView.addFooterView(footer);

        // The adapter gets its own HashMap and LinkedList instead of the manager's collections;
        // updateElementToShow later refills it from the manager.
        Map<String, List<Order>> labels = new HashMap<>(OrdersManager.INSTANCE.getDataItem());
        List<String> sectionsList = new LinkedList<>(OrdersManager.INSTANCE.getSectionsList());
        adapter = new OrdersAdapter(getActivity(), labels, sectionsList);
        listView.setAdapter(adapter);
        listView.setSelector(android.R.color.transparent);

        listView.setDividerHeight(0);
    }
}
