package com.mivetix.android.framework.pulse;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.framework.pulse.model.PulsePost;
import com.mivetix.android.framework.pulse.model.PulseUser;
import com.mivetix.android.framework.pulse.network.UserService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Pulse session: the signed-in Pulse user, the login that Pulse actions need, and the cache
 * of the latest posts shown before the first answer arrives.
 */
public final class MivetixPulse {

    private static final String TAG = "MivetixPulse";
    private static final String POSTS_CACHE_FILE = "pulse_latest_posts.json";

    /** The signed-in Pulse user; null while none is known. */
    @Nullable
    public static PulseUser pulseUser;

    /** True when the current Pulse user came from a Facebook login. */
    public static boolean isFacebookLogin;

    @NonNull
    private static Boolean showFacebookLogin = Boolean.TRUE;

    private MivetixPulse() {
    }

    @Nullable
    public static PulseUser getPulseUser() {
        return pulseUser;
    }

    /** Set by the Facebook login once the Pulse server knows the user. */
    public static void setPulseUser(@Nullable PulseUser user) {
        pulseUser = user;
        isFacebookLogin = user != null;
    }

    /** Whether the login screen offers the Facebook login. */
    @NonNull
    public static Boolean getShowFacebookLogin() {
        return showFacebookLogin;
    }

    public static void setShowFacebookLogin(@NonNull Boolean show) {
        showFacebookLogin = show;
    }

    public static boolean isUserLoggedIn() {
        return pulseUser != null;
    }

    /** Forgets the Pulse user; the next Pulse action asks for a login again. */
    public static void logoutFromPulse() {
        pulseUser = null;
        isFacebookLogin = false;
    }

    /** Asks the server who the current user is (the bank session may already name one). */
    public static void getCurrentUser() {
        getCurrentUser(null);
    }

    /** As {@link #getCurrentUser()}; then runs whenKnown, whatever the answer. */
    public static void getCurrentUser(@Nullable final Runnable whenKnown) {
        Services.pulse(UserService.class).fetchCurrentUser().enqueue(new Callback<PulseUser>() {
            @Override
            public void onResponse(@NonNull Call<PulseUser> call, @NonNull Response<PulseUser> response) {
                // 204 means no Pulse user for this session; the cached user is then kept as is.
                if (response.code() == 200 && response.body() != null) {
                    pulseUser = response.body();
                }
                if (whenKnown != null) {
                    whenKnown.run();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PulseUser> call, @NonNull Throwable t) {
                Log.d(TAG, "Current user not fetched", t);
                if (whenKnown != null) {
                    whenKnown.run();
                }
            }
        });
    }

    /**
     * Asks the host for a login; afterwards the current user is fetched, then the action runs
     * (it should check {@link #isUserLoggedIn()}, as the user may have cancelled).
     */
    public static void openLogin(@NonNull final Runnable afterLogin) {
        Mivetix.getInstance().displayLogin(new Runnable() {
            @Override
            public void run() {
                if (isUserLoggedIn()) {
                    afterLogin.run();
                } else {
                    getCurrentUser(afterLogin);
                }
            }
        });
    }

    /** Runs the action at once for a signed-in user, else after a successful login. */
    public static void executeClosureWithCondition(@NonNull final Runnable closure) {
        if (isUserLoggedIn()) {
            closure.run();
        } else {
            openLogin(new Runnable() {
                @Override
                public void run() {
                    if (isUserLoggedIn()) {
                        closure.run();
                    }
                }
            });
        }
    }

    /** The posts last cached; empty when there are none or they cannot be read. */
    @NonNull
    public static List<PulsePost> readPostFromCache(@Nullable Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        File file = new File(context.getCacheDir(), POSTS_CACHE_FILE);
        if (!file.exists()) {
            return new ArrayList<>();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<PulsePost> posts = Services.gson.fromJson(reader, new TypeToken<List<PulsePost>>() { }.getType());
            return posts != null ? posts : new ArrayList<PulsePost>();
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "Cached posts not read", e);
            return new ArrayList<>();
        }
    }

    /** Replaces the cached posts with these (called off the main thread). */
    public static synchronized void cacheLatestPosts(@Nullable Context context, @NonNull List<PulsePost> posts) {
        if (context == null) {
            return;
        }
        File file = new File(context.getCacheDir(), POSTS_CACHE_FILE);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            Services.gson.toJson(new ArrayList<>(posts), writer);
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "Posts not cached", e);
        }
    }
}
