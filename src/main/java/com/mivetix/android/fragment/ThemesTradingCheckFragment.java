/*
 * Headless retained fragment that, at most once per CHECK_INTERVAL, compares theme ids stored in
 * Realm with those returned by the themes service, stores how many are new, and then removes
 * itself. onResume decides whether a check is due and loads the known ids; the response handler
 * computes and saves the new count and ids, then broadcasts a menu refresh. Every path through
 * onResume, onFailure and onResponse ends in detachSelf, so the fragment never stays attached
 * after its single check.
 */
package com.mivetix.android.fragment;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.themes_trading.helper.ThemesTradingPreferences;
import com.mivetix.android.framework.themes_trading.manager.ThemesTradingManager;
import com.mivetix.android.framework.themes_trading.model.TradingTheme;
import com.mivetix.android.framework.themes_trading.model.TradingThemes;
import com.mivetix.android.framework.themes_trading.network.ThemesTradingServices;
import com.mivetix.android.helper.Preferences;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemesTradingCheckFragment extends Fragment implements Callback<TradingThemes> {

    /**
     * 60 × 60 × 1000 = 3,600,000 ms.
     */
    static final long CHECK_INTERVAL = 60L * 60L * 1000L; // 1 hour in milliseconds

    @NonNull
    private List<String> knownThemesIds = Collections.emptyList();

    public ThemesTradingCheckFragment() {
        // Keeps the same instance, and so the pending callback target, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public void onFailure(@NonNull Call<TradingThemes> call, @NonNull Throwable t) {
        t.printStackTrace();
        detachSelf();
    }

    @Override
    public void onResponse(@NonNull Call<TradingThemes> call, @NonNull Response<TradingThemes> response) {
        if (!response.isSuccessful()) {
            detachSelf();

        } else {
            TradingThemes themesTrading = response.body();

            // Saved on every successful response, even with a null body, so the next check waits a
            // full interval.
            Preferences.getInstance().saveLastThemesTradingCheckTime(System.currentTimeMillis());
            if (themesTrading != null) {
                List<TradingTheme> availableThemes = themesTrading.getInvestmentThemes();

                if (availableThemes != null) {
                    int newThemesTradingCount = getNewThemesTradingCount(knownThemesIds.size(), availableThemes.size());

                    // A zero count clears both the stored count and the stored ids.
                    if (newThemesTradingCount == 0) {
                        Preferences.getInstance().saveNewThemesTradingCount(0);
                        ThemesTradingPreferences.getInstance().saveNewThemesTradingIds(null);

                    } else {
                        // The stored count is the size of the real id difference, not the
                        // size-based estimate, e.g. known [a, b] and available [a, c, d] estimate
                        // 1 but store 2 (c and d).
                        List<String> themesTradingIds = new ArrayList<>(getIds(availableThemes));

                        themesTradingIds.removeAll(knownThemesIds);
                        Preferences.getInstance().saveNewThemesTradingCount(themesTradingIds.size());
                        ThemesTradingPreferences.getInstance().saveNewThemesTradingIds(new HashSet<>(themesTradingIds));
                    }
                    // The refresh broadcast needs a context, so it is skipped once the fragment is
                    // detached.
                    if (getContext() != null) {
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.mivetix.android.intent.refresh_menu"));
                    }
                }
            }
            detachSelf();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldCheckForNewThemesTrading(Preferences.getInstance().getLastThemesTradingCheckTime())) {
            Realm realm = Realm.getDefaultInstance();

            knownThemesIds = getIds(new ThemesTradingManager(realm).getThemes(null));
            realm.close();
            // With no themes stored locally there is nothing to compare, so no request is made.
            if (knownThemesIds.isEmpty()) {
                detachSelf();
            } else {
                Services.info(ThemesTradingServices.class)
                        .getTradingThemes(Device.getInstance().getLocale().getLanguage())
                        .enqueue(this);
            }
        } else {
            detachSelf();
        }
    }

    private void detachSelf() {
        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.remove(this);
            // Can run from a network callback after state is saved, where a plain commit would
            // throw.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @NonNull
    static List<String> getIds(@Nullable List<TradingTheme> trades) {
        List<String> ids = new ArrayList<>();

        if (trades != null) {
            for (TradingTheme trade : trades) {
                if (trade != null) {
                    String tradeId = trade.getThemeId();

                    if (tradeId != null) {
                        ids.add(tradeId);
                    }
                }
            }
        }

        return ids;
    }

    /**
     * Negative inputs are clamped to 0. Known 5 and available 7 give 2; known 7 and available 5
     * give -2, returned as 0; known 0 and available 4 give 4, equal to all available, so also 0.
     */
    static int getNewThemesTradingCount(int knownThemesTradingCount, int availableThemesTradingCount) {
        availableThemesTradingCount = Math.max(availableThemesTradingCount, 0);
        knownThemesTradingCount = Math.max(knownThemesTradingCount, 0);
        int newThemesTradingCount = availableThemesTradingCount - knownThemesTradingCount;

        if (newThemesTradingCount <= 0 || newThemesTradingCount == availableThemesTradingCount) {
            newThemesTradingCount = 0;
        }
        return newThemesTradingCount;
    }

    static boolean shouldCheckForNewThemesTrading(long lastThemesTradingCheckTime) {
        // With a last check at 10,000,000 ms, a new check is due from 13,600,000 ms.
        return (lastThemesTradingCheckTime + CHECK_INTERVAL) <= System.currentTimeMillis();
    }
}
