/*
 * Adds sort choices from the options menu to the quotes list and, for the favorites list only,
 * drag-and-drop reordering. Picking an item in the sort group saves a QuotesListSort to
 * QuotesPreferences and reloads the list through getQuotesList. loadQuotes then reads that saved
 * method back to choose a Realm sort, or falls through to the parent's stored order. A long-click
 * starts a drag only while manual sorting is on, and the sorting flag blocks requestQuotes until
 * the move ends, while selectedPosition is shifted to follow the moved rows. selectLastSortMethod
 * checks the menu item for the saved method whenever the menu is built or the fragment resumes.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.model.quote.QuotesListAction;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.helper.QuotesPreferences;
import com.mivetix.android.framework.quotes.model.QuotesList;
import com.mivetix.android.framework.quotes.model.QuotesListSort;

import io.realm.RealmResults;
import io.realm.Sort;

public class SortableQuotesListFragment extends QuotesListFragment implements AdapterView.OnItemLongClickListener, OnItemMovedListener {
	/**
	 * Set only by toggleManualSorting, which changes it only for the favorites action; it gates
	 * long-click dragging and keeps onScroll from re-enabling pull-to-refresh.
	 */
	private boolean manualSortingEnable;
	/**
	 * Kept so selectLastSortMethod can check the saved sort item later; it is null until
	 * onCreateOptionsMenu runs, and selectLastSortMethod then does nothing.
	 */
	@Nullable
	private Menu optionsMenu;
	/**
	 * True from the start of a drag until onItemMoved or toggleManualSorting resets it; while
	 * true, requestQuotes does nothing.
	 */
	private boolean sorting;

	public SortableQuotesListFragment() {
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setOnItemLongClickListener(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		optionsMenu = menu;

		// Currencies get their own menu and favorites inflate nothing here; every other action
		// gets the generic sort menu.
		if (QuotesListAction.CURRENCIES.equals(action)) {
			inflater.inflate(R.menu.sq_quotes_currencies, optionsMenu);
		} else if (!QuotesListAction.FAVORITES.equals(action)) {
			inflater.inflate(R.menu.sq_quotes, optionsMenu);
		}

		selectLastSortMethod();
		super.onCreateOptionsMenu(optionsMenu, inflater);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean started;
		if (manualSortingEnable) {
			sorting = true;
			DynamicListView listView = (DynamicListView) getListView();
			try {
				// The adapter position counts header rows but the drag index does not: position 3
				// with one header starts dragging item 2. If startDragging throws
				// IllegalStateException, the long-click is reported as not handled.
				listView.startDragging(position - listView.getHeaderViewsCount());
				started = true;
			} catch (IllegalStateException ignore) {
				started = false;
			}
		} else {
			started = false;
		}

		return started;
	}

	@Override
	public void onItemMoved(int originalPosition, int newPosition) {
		sorting = false;
		// A move that stays entirely above or entirely below the selected row leaves it unchanged.
		// With selected 2: moving 0 to 1 returns here, moving 0 to 3 makes it 1, moving 4 to 1
		// makes it 3, and moving 2 itself to 5 makes it 5.
		if ((originalPosition < selectedPosition && newPosition < selectedPosition)
				|| (originalPosition > selectedPosition && newPosition > selectedPosition)) {
			return;
		}

		if (originalPosition == selectedPosition) {
			selectedPosition = newPosition;
		} else if (originalPosition < selectedPosition && newPosition >= selectedPosition) {
			selectedPosition--;
		} else if (originalPosition > selectedPosition && newPosition <= selectedPosition) {
			selectedPosition++;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		// Every item in the sort group is handled here, including the manual item, so it never
		// reaches the parent.
		if (item.getGroupId() == R.id.menu_sort) {
			handleMenuSortClick(item);
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-checks the saved method on each resume, because the stored preference may differ from
		// what the menu shows.
		selectLastSortMethod();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// While manual sorting is on, scrolling never turns pull-to-refresh back on.
		if (refreshLayout != null && !manualSortingEnable) {
			int topRowVerticalPosition = view == null || view.getChildCount() == 0 ? 0 : view.getChildAt(0).getTop();

			// Only allow pull to refresh when the list is scrolled to the very top
			refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
		}
	}

	@Override
	@Nullable
	protected String getTitle() {
		// When the parent gives no title, the personal page name is used, or else an empty string,
		// so null is not returned from here.
		String title = super.getTitle();
		if (title == null) {
			if (personalPage != null) {
				title = personalPage.getName();
			} else {
				title = "";
			}
		}
		return title;
	}

	@Override
	protected RealmResults<Quote> loadQuotes(@NonNull QuotesList quotesList) {
		QuotesListSort sortingMethod = QuotesPreferences.getInstance().getSortingMethod();

		if (sortingMethod != null) {
			// DAILY_CHANGE sorts by lastChangePercent with the highest first, and NAME and SYMBOL
			// sort ascending by field. MANUAL or a null method falls through to the parent's
			// order.
			switch (sortingMethod) {
				case DAILY_CHANGE:
					return quotesList.getQuotes().where().findAllSortedAsync("lastChangePercent", Sort.DESCENDING);

				case NAME:
					return quotesList.getQuotes().where().findAllSortedAsync("name");

				case SYMBOL:
					return quotesList.getQuotes().where().findAllSortedAsync("symbol");

				default:
					// Manual sort: find stored order
					break;
			}
		}

		return super.loadQuotes(quotesList);
	}

	@IdRes
	static int getSortMenuId(@Nullable QuotesListSort sortingMethod) {
		int sortMenuId;

		if (sortingMethod == null) {
			sortMenuId = R.id.menu_sort_none;
		} else {
			switch (sortingMethod) {
				case DAILY_CHANGE:
					sortMenuId = R.id.menu_sort_change;
					break;
				case NAME:
					sortMenuId = R.id.menu_sort_name;
					break;
				case SYMBOL:
					sortMenuId = R.id.menu_sort_symbol;
					break;
				case MANUAL:
					sortMenuId = R.id.menu_sort_manual;
					break;
				default:
					sortMenuId = 0;
					break;
			}
		}
		return sortMenuId;
	}

	private void handleMenuSortClick(MenuItem item) {
		int itemId = item.getItemId();
		// The item is checked and manual sorting toggled for every sort choice. The manual item
		// saves no preference in the branches below, because toggleManualSorting saves MANUAL
		// itself.
		item.setChecked(true);
		toggleManualSorting(itemId == R.id.menu_sort_manual);

		if (itemId == R.id.menu_sort_change) {
			QuotesPreferences.getInstance().saveSortingMethod(QuotesListSort.DAILY_CHANGE);
			getQuotesList(false);
		} else if (itemId == R.id.menu_sort_name) {
			QuotesPreferences.getInstance().saveSortingMethod(QuotesListSort.NAME);
			getQuotesList(false);
		} else if (itemId == R.id.menu_sort_none) {
			QuotesPreferences.getInstance().saveSortingMethod(null);
			getQuotesList(false);
		} else if (itemId == R.id.menu_sort_symbol) {
			QuotesPreferences.getInstance().saveSortingMethod(QuotesListSort.SYMBOL);
			getQuotesList(false);
		}
	}

	@Override
	void requestQuotes() {
		// Requests that arrive during a drag are dropped, not deferred.
		if (!sorting) {
			super.requestQuotes();
		}
	}

	private void selectLastSortMethod() {
		if (optionsMenu != null) {
			int menuId = getSortMenuId(QuotesPreferences.getInstance().getSortingMethod());
			MenuItem menuItem = optionsMenu.findItem(menuId);
			if (menuItem != null) {
				menuItem.setChecked(true);
			}
		}
	}

	private void toggleManualSorting(boolean manualSortingEnable) {
		// Only the favorites list supports manual sorting; for any other action nothing changes,
		// and manualSortingEnable stays false.
		if (!QuotesListAction.FAVORITES.equals(action)) {
			return;
		}

		DynamicListView listView = (DynamicListView) getListView();
		if (listView == null) {
			return;
		}

		this.manualSortingEnable = manualSortingEnable;
		sorting = false;

		if (refreshLayout != null) {
			refreshLayout.setEnabled(!this.manualSortingEnable);
		}

		ensureRealm();

		if (realm != null) {
			// During manual sorting the Realm stops refreshing its results automatically; leaving
			// manual sorting turns auto-refresh back on.
			realm.setAutoRefresh(!this.manualSortingEnable);
		}

		// The method is cleared for the reload so loadQuotes falls through to the stored order.
		// Manual sorting is saved afterwards.
		if (this.manualSortingEnable) {
			// Get method from last time
			QuotesListSort sortingMethod = QuotesPreferences.getInstance().getSortingMethod();

			// Display unsorted list of quotes
			QuotesPreferences.getInstance().saveSortingMethod(null);
			getQuotesList(false);

			// Enable sorting
			listView.enableDragAndDrop();
			listView.setOnItemMovedListener(this);

			// Remember manual sorting
			QuotesPreferences.getInstance().saveSortingMethod(QuotesListSort.MANUAL);
		} else {
			listView.disableDragAndDrop();
			listView.setOnItemMovedListener(null);
		}
	}
}
