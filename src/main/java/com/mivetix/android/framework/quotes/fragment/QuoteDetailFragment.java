/*
 * Shows the details of one quote by hosting a list of child component fragments, each of which
 * says whether it supports the current quote. The quote is read from Realm by the key argument in
 * onStart, or requested over the network with this fragment as the Retrofit callback. Every
 * successful response stores the first returned quote, pushes it to the supporting components and
 * shows or hides each component to match. Swipe refresh and auto refresh both request the quote
 * again, and next/previous menu items step through the target fragment's quote list. Realm is
 * opened in onStart and closed in onStop, and target links are cleared on save and restored on
 * resume.
 */
package com.mivetix.android.framework.quotes.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.helper.SnackBarHelper;
import com.mivetix.android.framework.interfaces.AutoRefreshListener;
import com.mivetix.android.framework.interfaces.ContainerFragment;
import com.mivetix.android.framework.interfaces.Module;
import com.mivetix.android.framework.manager.AutoRefreshManager;
import com.mivetix.android.framework.manager.StatusBarManager;
import com.mivetix.android.framework.manager.TradeItManager;
import com.mivetix.android.framework.model.PersonalPage;
import com.mivetix.android.framework.model.quote.Quote;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.quotes.R;
import com.mivetix.android.framework.quotes.helper.QuoteDetailComponent;
import com.mivetix.android.framework.quotes.manager.FavoritesManager;
import com.mivetix.android.framework.quotes.manager.QuotesManager;
import com.mivetix.android.framework.quotes.model.QuotesListType;
import com.mivetix.android.framework.quotes.network.QuotesServices;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T must be both a Fragment and a QuoteDetailComponent, so a component can be added to a
 * transaction and also receive quotes. This fragment is passed as the refresh listener for both
 * swipe layouts and as the callback for quote requests.
 */
public class QuoteDetailFragment<T extends Fragment & QuoteDetailComponent> extends Fragment
      implements AutoRefreshListener, ContainerFragment, Callback<List<Quote>> {
   /**
    * Kept across onCreateView calls and cleared only in onDestroy, so a recreated view hierarchy
    * reuses the same inflated view instead of inflating again.
    */
   @Nullable
   private View fragmentView;
   @NonNull
   private final AutoRefreshManager autoRefreshManager = new AutoRefreshManager(this);
   /**
    * List order is the order the components are added to their containers. Entries can be replaced
    * by fragments that the child fragment manager already holds; see setupQuoteDetailComponents.
    */
   private final List<T> components = new ArrayList<>();
   @Nullable
   private MenuItem nextQuoteMenuItem;
   @Nullable
   private MenuItem previousQuoteMenuItem;
   @Nullable
   private LinearLayout parentLayout;
   @Nullable
   private SwipeRefreshLayout refreshLayout;
   @Nullable
   private SwipeRefreshLayout refreshLayoutRight;
   @Nullable
   private FloatingActionButton tradeIt;
   @NonNull
   private final StatusBarManager statusBarManager = new StatusBarManager();
   private String toolbarTitle = "";

   /* Data */
   private FavoritesManager favoritesManager;
   /**
    * Opened in onStart and closed in onStop; both managers are built on it, so they are usable
    * only between those two calls.
    */
   private Realm realm;

   /**
    * May be a Realm-managed object, so most reads first check that it is still valid.
    */
   @Nullable
   private Quote quote;
   /**
    * Neighbours of quote in the parent list, set by findPreviousNextQuote; null when there is no
    * list to walk.
    */
   @Nullable
   private Quote nextQuote;
   @Nullable
   private Quote previousQuote;
   private QuotesManager quotesManager;

   /**
    * Holds this fragment's target between onSaveInstanceState, which clears it, and onResume,
    * which restores it.
    */
   @Nullable
   private Fragment savedTargetFragment;
   private int savedTargetRequestCode;

   /**
    * Builds the component list once per instance. With no optional module abilities there are six
    * components; with all three abilities there are nine. The casts are unchecked because the
    * concrete classes are cast to T.
    */
   @SuppressWarnings("unchecked")
   public QuoteDetailFragment() {
      setHasOptionsMenu(true);

      components.add((T) new QuoteFragment());
      components.add((T) new FullquoteFragment());
      if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_CHART_FULLSCREEN)) {
         components.add((T) new ChartFragment());
      }
      if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_NEWS_LIST)) {
         components.add((T) new QuoteNewsFragment());
      }
      components.add((T) new OrderBookFragment());
      components.add((T) new PaidPricesFragment());
      components.add((T) new AnalyseItFragment());
      if (Mivetix.getInstance().hasModuleWithAbility(Module.Ability.DISPLAY_PULSE)) {
         components.add((T) new QuotePulseFragment());
      }
      components.add((T) new CompanyDescriptionFragment());
   }

   /**
    * A null quote is ignored, so choosing a missing neighbour changes nothing here. Neighbours and
    * the trade button are updated before the components. Components that do not support the quote
    * keep their old one, and refreshFragmentsState later hides them.
    */
   public void changeDisplayedQuoteDetail(@Nullable Quote quote) {
      if (quote != null) {
         this.quote = quote;
         findPreviousNextQuote();
         updateTradeItButton();
         for (T component : components) {
            if (component.supportQuote(quote)) {
               component.changeQuote(quote);
               component.requestNewData();
            }
         }
      }
   }

   public String getToolbarTitle() {
      return toolbarTitle;
   }

   /**
    * In single pane, the title comes from the arguments and the up button is shown. In two panes,
    * the same work is done through onHiddenChanged(false). Components are set up here, after
    * onCreateView, so their container ids exist in the view.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      if (!Mivetix.getInstance().hasTwoPanes()) {
         Bundle arguments = getArguments();
         toolbarTitle = "";

         if (arguments != null) {
            toolbarTitle = arguments.getString("mivetix:toolbar_title");
         }

         ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

         Mivetix.getInstance().displayHomeAsUp(getActivity(), true);

         if (actionBar != null) {
            actionBar.setTitle(toolbarTitle);
         }
      } else {
         onHiddenChanged(false);
      }

      setupQuoteDetailComponents();

      statusBarManager.onCreateView(getActivity());
   }

   /**
    * Passes true to mark an automatic refresh; onRefresh passes false for a user swipe. Both then
    * run the same refresh.
    */
   @Override
   public void onAutoRefresh() {
      autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), true);
      refresh();
   }

   /**
    * The add item's title follows hasPersonalPages, and its click is handled in addQuoteToPage
    * with the same test.
    */
   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.sq_quote_detail, menu);

      MenuItem addQuoteMenuItem = menu.findItem(R.id.menu_add_quote);

      if (addQuoteMenuItem != null) {
         if (hasPersonalPages()) {
            addQuoteMenuItem.setTitle(R.string.sq_add_to_personal_page);
         } else {
            addQuoteMenuItem.setTitle(R.string.sq_add_to_favorites);
         }
      }

      // No next/previous navigation in two-pane layout
      if (!Mivetix.getInstance().hasTwoPanes()) {
         nextQuoteMenuItem = menu.findItem(R.id.menu_next_quote);
         previousQuoteMenuItem = menu.findItem(R.id.menu_previous_quote);

         updateNavigationIcons();
      }

      // Color available menu icons
      MenuColorHelper.colorMenu(getActivity(), menu);
   }

   /**
    * Clears the container's disappearing children before returning the cached view, if there is
    * one.
    */
   @Override
   @Nullable
   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (container != null) {
         container.clearDisappearingChildren();
      }

      if (fragmentView == null) {
         fragmentView = inflater.inflate(R.layout.sq_fragment_quote_detail, container, false);

         if (fragmentView != null) {
            // The RIGHT side resolves to the right pane only in two-pane landscape; otherwise it
            // is the main parent layout. updateTradeItButton pads this layout for the floating
            // button.
            parentLayout = (LinearLayout) fragmentView.findViewById(getParentIdForSide(QuoteDetailComponent.FragmentSide.RIGHT));

            // Trade button
            tradeIt = (FloatingActionButton) fragmentView.findViewById(R.id.trade_it);
            updateTradeItButton();

            // Refresh layout
            refreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.refresh_layout);
            refreshLayoutRight = (SwipeRefreshLayout) fragmentView.findViewById(R.id.sq_refresh_layout_right);

            if (refreshLayout != null) {
               refreshLayout.setColorSchemeResources(R.color.sq_refresh_layout);
               refreshLayout.setOnRefreshListener(this);
            }

            if (refreshLayoutRight != null) {
               refreshLayoutRight.setColorSchemeResources(R.color.sq_refresh_layout);
               refreshLayoutRight.setOnRefreshListener(this);
            }
         }
      }

      return fragmentView;
   }

   /**
    * Dropping the view references makes the next onCreateView inflate a fresh layout.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();

      autoRefreshManager.onDestroy();

      fragmentView = null;
      parentLayout = null;
      refreshLayout = null;
      refreshLayoutRight = null;
      tradeIt = null;

      statusBarManager.onDestroyView();
   }

   /**
    * After reporting the failure, the detail is still updated with the current quote, so the
    * components request their own data.
    */
   @Override
   public void onFailure(@NonNull Call<List<Quote>> call, @NonNull Throwable t) {
      NetworkRequestHelper.getInstance().handleFailure(getContext(), t);

      updateQuoteDetail();
   }

   /**
    * Next and previous go through changeDisplayedQuoteDetail, which ignores a null neighbour, and
    * then updateQuoteDetail runs in either case.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled = true;
      int itemId = item.getItemId();

      if (itemId == R.id.menu_add_quote) {
         addQuoteToPage(quote);
      } else if (itemId == R.id.menu_next_quote) {
         changeDisplayedQuoteDetail(nextQuote);
         updateQuoteDetail();
      } else if (itemId == R.id.menu_previous_quote) {
         changeDisplayedQuoteDetail(previousQuote);
         updateQuoteDetail();
      } else {
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   /**
    * Connected users with personal pages pick a page in a dialog; everyone else adds straight to
    * favorites. A quote without both a key and a symbol is not offered to the chooser.
    */
   private void addQuoteToPage(Quote quote) {
      if (quote != null) {
         if (hasPersonalPages()) {
            String key = quote.getKey();
            String symbol = quote.getSymbol();

            if (key != null && symbol != null) {
               PersonalPagesChooserFragment fragment = PersonalPagesChooserFragment.newInstance(key, symbol);

               // show throws IllegalStateException when the child fragment manager cannot commit,
               // for example after state was saved.
               try {
                  fragment.show(getChildFragmentManager(), "personal_pages_list");
               } catch (IllegalStateException exception) {
                  // The chooser could not be shown, just log the error
                  Log.d("QuoteDetailFragment", "Unable to display the list of personal pages", exception);
               }
            }
         } else {
            addQuoteToFavorites(quote);
         }
      }
   }

   /**
    * True only when callbacks are set, the app is connected and at least one personal page exists.
    * An empty or null page list falls back to favorites.
    */
   private boolean hasPersonalPages() {
      boolean connected = false;
      Mivetix.Callbacks callbacks = Mivetix.getInstance().getCallbacks();

      if (callbacks != null && Mivetix.getInstance().isConnected()) {
         connected = true;
      }

      List<PersonalPage> personalPages = Mivetix.getInstance().getPersonalPages();


      return connected && personalPages != null && !personalPages.isEmpty();
   }

   /**
    * Auto refresh stops while paused; onResume restarts it through onRefresh.
    */
   @Override
   public void onPause() {
      super.onPause();
      autoRefreshManager.cancel();
   }

   @Override
   public void onRefresh() {
      autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), false);
      refresh();
   }

   /**
    * On an unsuccessful response, common error handling gets a resume action that redisplays the
    * current quote's detail with the same title. On success, the first quote is used only if the
    * fragment is still added and the body is non-empty.
    */
   @Override
   public void onResponse(@NonNull Call<List<Quote>> call, @NonNull Response<List<Quote>> response) {
      if (!response.isSuccessful()) {
         Runnable resumeAction = new Runnable() {
            @Override
            public void run() {
               Mivetix.getInstance().displayQuoteDetail(quote, toolbarTitle);
            }
         };

         NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, resumeAction);
      } else {
         List<Quote> quotes = response.body();

         if (isAdded() && quotes != null && !quotes.isEmpty()) {
            // The local variable shadows the field; it is copied to the field before it is
            // displayed.
            Quote quote = quotes.get(0);

            statusBarManager.refreshLastUpdateTime();

            if (quote != null) {
               this.quote = quote;
               changeDisplayedQuoteDetail(this.quote);
               updateQuoteDetail();
            }
         }
      }
   }

   /**
    * The order matters: the target is restored first, because findPreviousNextQuote reads the
    * parent list from it. The children are re-targeted to this fragment, and onRefresh restarts
    * the requests and auto refresh.
    */
   @Override
   public void onResume() {
      super.onResume();

      // Restore this fragment's own target if it was cleared when state was saved
      if (savedTargetFragment != null) {
         setTargetFragment(savedTargetFragment, savedTargetRequestCode);
         savedTargetFragment = null;
      }

      // Set this fragment as target of the nested fragments
      setNestedFragmentsTarget(this, 0);
      onRefresh();
      findPreviousNextQuote();
   }

   /**
    * Runs the first time from onActivityCreated in two-pane mode. The work is posted so it runs
    * after the current message. The posted code checks isAdded again, because the fragment may be
    * detached by then.
    */
   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);

      // In two-pane layout, update the action bar title and home button when shown
      if (!hidden && Mivetix.getInstance().hasTwoPanes()) {
         new Handler().post(new Runnable() {
            @Override
            public void run() {
               FragmentActivity activity = getActivity();

               if (activity != null && isAdded()) {
                  ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();

                  if (actionBar != null && !TextUtils.isEmpty(toolbarTitle)) {
                     actionBar.setTitle(toolbarTitle);
                  }

                  // The up button is shown only when the activity's back stack has entries.
                  Mivetix.getInstance().displayHomeAsUp(activity, activity.getSupportFragmentManager().getBackStackEntryCount() > 0);
               }
            }
         });
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Target links are cleared before state is saved, both on this fragment and on its children.
      // onResume restores this fragment's target and sets the children's target back to this fragment.
      if (getTargetFragment() != null) {
         savedTargetFragment = getTargetFragment();
         savedTargetRequestCode = getTargetRequestCode();
      }
      // A request code of -1 goes with the cleared target; onResume sets the children back to this
      // fragment with code 0.
      setTargetFragment(null, -1);
      setNestedFragmentsTarget(null, -1);
   }

   /**
    * An absent key becomes an empty string. When Realm has no quote for the key, it is requested,
    * and the result arrives through onResponse.
    */
   @Override
   public void onStart() {
      super.onStart();

      realm = Realm.getDefaultInstance();
      favoritesManager = new FavoritesManager(realm);
      quotesManager = new QuotesManager(realm);

      Bundle arguments = getArguments();

      if (arguments != null) {
         String key = arguments.getString("model:quote_key", "");
         quote = new QuotesManager(realm).getQuote(key, null);

         if (quote == null) {
            requestQuote(key);
         } else {
            changeDisplayedQuoteDetail(quote);
         }
      }
   }

   /**
    * Once Realm is closed, getQuotesFromParent returns null, and Realm-managed quotes fail the
    * validity checks.
    */
   @Override
   public void onStop() {
      realm.close();
      super.onStop();
   }

   /**
    * Stops both refresh spinners and stamps the status bar's last update time.
    */
   @Override
   public void updateRefreshLayoutState() {
      if (refreshLayout != null) {
         refreshLayout.setRefreshing(false);
      }
      if (refreshLayoutRight != null) {
         refreshLayoutRight.setRefreshing(false);
      }
      statusBarManager.refreshLastUpdateTime();
   }

   /**
    * Always shows the favorites message; it is only reached when no personal pages are available.
    */
   private void addQuoteToFavorites(@NonNull Quote quote) {
      // Add the quote to favorites
      favoritesManager.add(quote);
      String message = getString(R.string.sq_quote_added_to_list, getString(R.string.sq_favorites));
      SnackBarHelper.show(getView(), getContext(), message);
   }

   /**
    * Matches the current quote by key and wraps at both ends. For the list [A, B, C], A gives next
    * B and previous C, and C gives next A and previous B. A one-item list makes the quote its own
    * neighbour. If the key is not found, the earlier neighbours are left as they were.
    */
   private void findPreviousNextQuote() {
      RealmList<Quote> quotes = getQuotesFromParent();
      if (quote != null && RealmObject.isValid(quote) && quotes != null && !quotes.isEmpty()) {
         String currentQuoteKey = quote.getKey();
         int quotesCount = quotes.size();

         for (int i = 0; i < quotesCount; i++) {
            if (quotes.get(i) != null && currentQuoteKey.equals(quotes.get(i).getKey())) {
               if (i + 1 < quotesCount) {
                  nextQuote = quotes.get(i + 1);
               } else {
                  nextQuote = quotes.get(0);
               }

               if (i > 0) {
                  previousQuote = quotes.get(i - 1);
               } else {
                  previousQuote = quotes.get(quotesCount - 1);
               }

               break;
            }
         }

         updateNavigationIcons();
      } else {
         nextQuote = null;
         previousQuote = null;
         updateNavigationIcons();
      }
   }

   /**
    * The left and right containers are split only in two-pane landscape. Every other case uses the
    * main parent layout.
    */
   @IdRes
   private int getParentIdForSide(QuoteDetailComponent.FragmentSide fragmentSide) {
      boolean isLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

      if (Mivetix.getInstance().hasTwoPanes() && isLandscape) {
         if (fragmentSide == QuoteDetailComponent.FragmentSide.LEFT) {
            return R.id.parent_layout;
         } else if (fragmentSide == QuoteDetailComponent.FragmentSide.RIGHT) {
            return R.id.sq_parent_layout_right;
         }
      }

      return R.id.parent_layout;
   }

   /**
    * The list comes only from a QuotesListFragment target, read by its list name, and only while
    * Realm is open; otherwise the result is null.
    */
   @Nullable
   private RealmList<Quote> getQuotesFromParent() {
      Fragment parentFragment = getTargetFragment();
      RealmList<Quote> quotes = null;

      if (parentFragment instanceof QuotesListFragment && !realm.isClosed()) {
         String listName = ((QuotesListFragment) parentFragment).getListName();

         quotes = quotesManager.getQuotes(listName);
      }

      return quotes;
   }

   /**
    * Lets each supporting component fetch its own data for the current quote.
    */
   private void performNetworkRequests() {
      for (T component : components) {
         if (component.supportQuote(quote)) {
            component.requestNewData();
         }
      }
   }

   /**
    * A quote is re-requested only while it is valid. Auto refresh is started or cancelled on every
    * call according to the global setting.
    */
   private void refresh() {
      if (quote != null && quote.isValid()) {
         requestQuote(quote.getKey());
      }
      if (Mivetix.getInstance().useAutoRefresh()) {
         autoRefreshManager.start();
      } else {
         autoRefreshManager.cancel();
      }
   }

   /**
    * commitAllowingStateLoss lets this run from network callbacks that may arrive after state was
    * saved. A finishing activity is skipped.
    */
   private void refreshFragmentsState() {
      FragmentActivity activity = getActivity();

      if (activity != null && !activity.isFinishing()) {
         FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

         for (T component : components) {
            if (component.supportQuote(quote)) {
               fragmentTransaction.show(component);
            } else {
               fragmentTransaction.hide(component);
            }
         }

         fragmentTransaction.commitAllowingStateLoss();
      }
   }

   /**
    * The response is handled by onResponse or onFailure on this fragment.
    */
   private void requestQuote(@Nullable String key) {
      if (key != null) {
         Services.info(QuotesServices.class).getQuotes(QuotesListType.FAVORITES, key).enqueue(this);
      }
   }

   /**
    * Called with this fragment on resume and with null before state is saved.
    */
   private void setNestedFragmentsTarget(@Nullable Fragment fragment, int requestCode) {
      for (T component : components) {
         component.setTargetFragment(fragment, requestCode);
      }
   }

   /**
    * The tag is the class name, so there is at most one child per component class. When the child
    * fragment manager already holds that fragment, the new instance in the list is replaced by it,
    * so the list stays in step with the fragments that are shown. set is not a structural change,
    * so replacing entries while iterating is allowed.
    */
   @SuppressWarnings("unchecked")
   private void setupQuoteDetailComponents() {
      Bundle arguments = getArguments();
      FragmentManager fragmentManager = getChildFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

      for (T component : components) {
         String fragmentTag = component.getClass().getName();
         Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);

         if (fragment == null) {
            component.setArguments(arguments);
            fragmentTransaction.add(getParentIdForSide(component.getFragmentSide()), component, fragmentTag);
         } else {
            components.set(components.indexOf(component), (T) fragment);
         }
      }

      fragmentTransaction.commit();
   }

   /**
    * The items exist only in single-pane mode. Each shows its neighbour's name, and it is hidden
    * when the neighbour is null or no longer valid.
    */
   private void updateNavigationIcons() {
      if (nextQuoteMenuItem != null) {
         if (nextQuote != null && RealmObject.isValid(nextQuote)) {
            nextQuoteMenuItem.setTitle(Quote.getName(nextQuote));
            nextQuoteMenuItem.setVisible(true);
         } else {
            nextQuoteMenuItem.setVisible(false);
         }
      }
      if (previousQuoteMenuItem != null) {
         if (previousQuote != null && RealmObject.isValid(previousQuote)) {
            previousQuoteMenuItem.setTitle(Quote.getName(previousQuote));
            previousQuoteMenuItem.setVisible(true);
         } else {
            previousQuoteMenuItem.setVisible(false);
         }
      }

      // Color the navigation menu items
      if (nextQuoteMenuItem != null) {
         MenuColorHelper.colorMenuItem(getActivity(), nextQuoteMenuItem);
      }
      if (previousQuoteMenuItem != null) {
         MenuColorHelper.colorMenuItem(getActivity(), previousQuoteMenuItem);
      }
   }

   /**
    * Status text and button first, then the components' requests, then the show/hide pass for the
    * current quote.
    */
   private void updateQuoteDetail() {
      updateStatusBarMessage();
      updateTradeItButton();
      performNetworkRequests();
      refreshFragmentsState();
   }

   /**
    * A missing or invalid quote clears the message.
    */
   private void updateStatusBarMessage() {
      if (quote != null && RealmObject.isValid(quote)) {
         statusBarManager.setMessage(quote.getDelayed());
      } else {
         statusBarManager.setMessage("");
      }
   }

   /**
    * The floating button is set on every call. The bottom padding is the button-clearance
    * dimension when tradable is 1 or 2, and 0 otherwise, so content is not covered.
    */
   private void updateTradeItButton() {
      TradeItManager.getInstance().setTradeIt(tradeIt, quote, "fq");

      if (quote != null && RealmObject.isValid(quote) && parentLayout != null) {
         int paddingBottom = 0;
         int tradable = quote.getTradable();

         if (tradable == 2 || tradable == 1) {
            paddingBottom = getResources().getDimensionPixelSize(R.dimen.sq_padding_bottom_fab);
         }

         parentLayout.setPadding(0, 0, 0, paddingBottom);
      }
   }
}
