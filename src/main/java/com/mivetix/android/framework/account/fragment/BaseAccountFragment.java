/*
 * Base class for account screens that load one server resource of type T. Subclasses enqueue their
 * call with this fragment as the Retrofit callback in sendRequest and display the body in
 * onResponse(T). Refreshes come from onResume, swipe gestures and the AutoRefreshManager timer;
 * each path starts or cancels the timer depending on the auto-refresh setting and visibility, then
 * calls sendRequest. The swipe spinner turns on in sendRequest and off in either Retrofit
 * callback, and swiping is allowed only while the list or scroll view is at its top.
 */
package com.mivetix.android.framework.account.fragment;

import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.account.R;
import com.mivetix.android.framework.helper.MenuColorHelper;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.interfaces.AutoRefreshListener;
import com.mivetix.android.framework.manager.AutoRefreshManager;
import com.mivetix.android.framework.manager.StatusBarManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseAccountFragment<T> extends Fragment
        implements AutoRefreshListener, ViewTreeObserver.OnScrollChangedListener,
        AbsListView.OnScrollListener, Callback<T> {

    /**
     * Timer that calls onAutoRefresh on this listener; started and cancelled by refresh and
     * setUserVisibleHint, cancelled in onPause and released in onDestroy.
     */
    @NonNull
    private final AutoRefreshManager autoRefreshManager = new AutoRefreshManager(this);

    @Nullable
    protected SwipeRefreshLayout refreshLayout;

    @NonNull
    private final StatusBarManager statusBarManager = new StatusBarManager();

    @Nullable
    protected ScrollView scrollView;

    public BaseAccountFragment() {
        super();
        // Every subclass contributes options menu items, which onCreateOptionsMenu colors.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with statusBarManager.onDestroyView in onDestroyView.
        statusBarManager.onCreateView(getActivity());
    }

    @Override
    public void onAutoRefresh() {
        // The true flag marks a timer-driven refresh; onRefresh passes false for user-driven ones.
        autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), true);
        refresh(true);
    }

    @Override
    @CallSuper
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuColorHelper.colorMenu(getActivity(), menu);
    }

    @Override
    public void onDestroy() {
        autoRefreshManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        refreshLayout = null;
        scrollView = null;
        statusBarManager.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        // Failures are reported only while the fragment is visible to the user. The spinner stops
        // whatever the visibility, as after a response.
        if (getUserVisibleHint()) {
            NetworkRequestHelper.getInstance().handleFailure(getContext(), t);
        }
        updateRefreshLayoutState();
    }

    @Override
    public void onPause() {
        super.onPause();
        autoRefreshManager.cancel();
    }

    @Override
    public void onRefresh() {
        autoRefreshManager.notifyRequestOfAutoRefresh(getActivity(), false);
        refresh(false);
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // The spinner stops first, whatever the outcome of the response.
        updateRefreshLayoutState();
        // A successful body is passed on only while the fragment is attached; every other case
        // goes to common error handling with the subclass's login redirect.
        if (response.isSuccessful() && isAdded()) {
            statusBarManager.refreshLastUpdateTime();
            onResponse(response.body());
        } else {
            NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, getLoginRedirectAction());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers a fresh fetch through the same path as a swipe.
        onRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean enable = false;
        if (refreshLayout != null) {
            // An empty list counts as being at the top. With the first row visible but its top at
            // -12, swiping is disabled.
            int top = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
            enable = firstVisibleItem == 0 && top >= 0;
            refreshLayout.setEnabled(enable);
        }
    }

    @Override
    public void onScrollChanged() {
        if (refreshLayout != null && scrollView != null) {
            // Swiping is allowed only when the scroll view is at scrollY 0.
            refreshLayout.setEnabled(scrollView.getScrollY() == 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible with auto-refresh on starts the timer and fetches at once; any other
        // case cancels the timer.
        if (Mivetix.getInstance().useAutoRefresh() && isVisibleToUser) {
            autoRefreshManager.start();
            sendRequest(false);
        } else {
            autoRefreshManager.cancel();
        }
    }

    protected void configureRefreshLayout(@Nullable View view) {
        if (view instanceof SwipeRefreshLayout) {
            refreshLayout = (SwipeRefreshLayout) view;
            refreshLayout.setColorSchemeResources(R.color.sq_refresh_layout);
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Nullable
    protected abstract Runnable getLoginRedirectAction();

    protected abstract void onResponse(@Nullable T response);

    @CallSuper
    protected void sendRequest(boolean fromAutoRefreshServices) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    private void refresh(boolean fromAutoRefreshServices) {
        // The timer runs only while auto-refresh is enabled and the fragment is visible; the
        // request is sent either way.
        if (Mivetix.getInstance().useAutoRefresh() && getUserVisibleHint()) {
            autoRefreshManager.start();
        } else {
            autoRefreshManager.cancel();
        }
        sendRequest(fromAutoRefreshServices);
    }

    private void updateRefreshLayoutState() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
