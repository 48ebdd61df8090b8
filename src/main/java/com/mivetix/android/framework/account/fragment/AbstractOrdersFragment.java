/*
 * Groups a list of orders by section, shows them as cards in a RecyclerView grid, and lets the
 * user reorder them from an options menu. onResponse rebuilds three shared structures. orders
 * keeps each section's items in arrival order. ordersSorted holds separate lists of the same
 * items, which sorting may reorder. sections lists the section keys in first-seen order. The
 * subclass builds the adapter once over ordersSorted and sections, so later changes reach the
 * screen only through notifyDataSetChanged. Subclasses store and supply the chosen sort and the
 * empty-state text.
 */
package com.mivetix.android.framework.account.fragment;

import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.account.model.OrderSort;
import com.mivetix.android.framework.manager.SortManager;
import com.mivetix.android.framework.model.account.IOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractOrdersFragment<T extends IOrder> extends BaseAccountFragment<List<T>> {

  /**
   * Section key to its orders in arrival order; resetSort copies from here to undo a sort.
   */
  @NonNull
  private final Map<String, List<T>> orders = new HashMap<>();
  /**
   * The lists the adapter reads; sort() reorders them in place.
   */
  @NonNull
  private final Map<String, List<T>> ordersSorted = new HashMap<>();
  /**
   * Section keys in the order each first appeared in the last response; empty means there is
   * nothing to show.
   */
  @NonNull
  private final List<String> sections = new ArrayList<>();

  @Nullable
  private TextView empty;
  @Nullable
  private RecyclerView recyclerView;

  @Nullable
  private RecyclerView.Adapter adapter;

  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.sq_orders, menu);

    // Checks the item for the saved sort; findItem returns null when no item has the id, and then
    // nothing is checked.
    final int menuId = getSortMenuId(getSortMethod());
    final MenuItem menuItem = menu.findItem(menuId);
    if (menuItem != null) {
      menuItem.setChecked(true);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @IdRes
  static int getSortMenuId(@Nullable final OrderSort sortingMethod) {
    if (sortingMethod != null) {
      switch (sortingMethod) {
        case SYMBOL:
          return R.id.menu_sort_symbol;
        case NONE:
          return 0;
      }
    }
    return R.id.menu_sort_none;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.sq_fragment_abstract_orders, container, false);

    if (view != null) {
      refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
      if (refreshLayout != null) {
        refreshLayout.setColorSchemeResources(R.color.sq_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
      }

      empty = (TextView) view.findViewById(android.R.id.empty);
      recyclerView = (RecyclerView) view.findViewById(android.R.id.list);

      if (recyclerView != null) {
        // The column count comes from resources, so it can differ per screen configuration.
        final int columnCount = getResources().getInteger(R.integer.sq_account_column_count);
        // The adapter gets the live map and list, not copies, so onResponse and the sort methods
        // change them in place rather than replacing them.
        adapter = getAdapter(ordersSorted,
                             sections);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (refreshLayout != null) {
              // The first attached child has a negative top once the list is scrolled down, even
              // partly; an empty list counts as 0. Pull-to-refresh is enabled only at the top, so
              // a downward swipe mid-list scrolls instead of refreshing.
              final int topRowVerticalPosition =
                recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
              refreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
          }
        });
      }
    }

    return view;
  }

  @StringRes
  protected abstract int getEmptyMessage();

  protected abstract void saveSortMethod(@Nullable final OrderSort sortingMethod);

  @Nullable
  protected abstract OrderSort getSortMethod();

  protected abstract RecyclerView.Adapter getAdapter(@NonNull final Map<String, List<T>> orders, @NonNull final List<String> sections);

  @Override
  public void onDestroy() {
    orders.clear();
    sections.clear();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    empty = null;
    recyclerView = null;
    super.onDestroyView();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    final boolean handled;

    // All sort items share one menu group, so any of them is handled here and the event is
    // consumed.
    if (item.getGroupId() == R.id.menu_sort) {
      handleMenuSortClick(item);
      handled = true;
    } else {
      handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }

  private void handleMenuSortClick(final MenuItem item) {
    final int id = item.getItemId();

    item.setChecked(true);
    if (id == R.id.menu_sort_none) {
      saveSortMethod(null);
      // Restores arrival order by copying fresh lists from orders, because the sorted lists were
      // reordered in place.
      resetSort();
    } else if (id == R.id.menu_sort_symbol) {
      // The method is saved before sort() runs because sort() reads it back through getSortMethod
      // rather than taking it as an argument.
      saveSortMethod(OrderSort.SYMBOL);
      sort();
    }
  }

  private void resetSort() {
    ordersSorted.clear();
    // Copy the lists so that sorting never reorders the original ones.
    for (final Map.Entry<String, List<T>> entry : orders.entrySet()) {
      ordersSorted.put(entry.getKey(), new ArrayList<>(entry.getValue()));
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  private void sort() {
    final OrderSort sortingMethod = getSortMethod();

    // With no saved method the lists keep their order, but the adapter is still notified.
    if (sortingMethod != null) {
      for (final List<T> orders : ordersSorted.values()) {
        sort(orders, sortingMethod);
      }
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  private void sort(final List<T> orders, final OrderSort sortingMethod) {
    // Only SYMBOL reorders; any other value leaves the list as it is. Collections.sort is stable,
    // so orders with equal symbols keep their relative order.
    switch (sortingMethod) {
      case SYMBOL:
        Collections.sort(orders, SortManager.symbolComparator);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onResponse(@Nullable final List<T> response) {
    // All three structures are cleared so that a null or empty response leaves no stale rows.
    orders.clear();
    ordersSorted.clear();
    sections.clear();
    if (response != null) {
      for (final T order : response) {
        // Example: orders A(s1), B(s2), C(s1) give sections [s1, s2], orders s1 → [A, C] and s2 →
        // [B], and ordersSorted with equal but separate lists.
        List<T> list = orders.get(order.getSection());
        List<T> listSorted = ordersSorted.get(order.getSection());

        if (list == null) {
          list = new ArrayList<>();
          orders.put(order.getSection(), list);
          sections.add(order.getSection());
        }

        if (listSorted == null) {
          listSorted = new ArrayList<>();
          ordersSorted.put(order.getSection(), listSorted);
        }

        list.add(order);
        listSorted.add(order);
      }
    }

    // Applies the saved sort to the new lists and notifies the adapter.
    sort();

    // No sections means no orders at all, so the empty text takes the list's place.
    if (sections.isEmpty()) {
      if (empty != null) {
        empty.setText(getEmptyMessage());
        empty.setVisibility(View.VISIBLE);
      }

      if (recyclerView != null) {
        recyclerView.setVisibility(View.GONE);
      }
    } else {
      if (empty != null) {
        empty.setVisibility(View.GONE);
      }

      if (recyclerView != null) {
        recyclerView.setVisibility(View.VISIBLE);
      }
    }
  }
}
