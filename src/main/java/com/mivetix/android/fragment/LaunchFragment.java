/*
 * Runs one launch request when the fragment is created, fetching a mid and sid on a first run or
 * otherwise sending signature statistics, and applies the resulting Launch object. Both Retrofit
 * callbacks go to processLaunch, falling back to the Launch saved in Preferences when the request
 * fails. processLaunch stores the ids and count, then may close the activity, show a server
 * message, or update Config, and finally counts the message display down. The dialog's OK button
 * comes back to onClick, which closes the activity if the saved launch is blocked.
 */
package com.mivetix.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.text.util.LinkifyCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.mivetix.android.R;
import com.mivetix.android.framework.config.Config;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.helper.Security;
import com.mivetix.android.model.Launch;
import com.mivetix.android.network.LoginServices;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LaunchFragment extends Fragment implements DialogInterface.OnClickListener, Callback<Launch>
{
    private static final String FIRST_RUN_KEY = "launch_fragment:first_run";

    /**
     * Creates a new launch fragment
     *
     * @param firstRun <code>true</code> when the app starts from scratch
     * @return a new launch fragment
     */
    public static LaunchFragment newInstance(final boolean firstRun)
    {
        final Bundle args = new Bundle();

        args.putBoolean(FIRST_RUN_KEY, firstRun);

        final LaunchFragment launchFragment = new LaunchFragment();

        launchFragment.setArguments(args);

        return launchFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        final FragmentActivity activity = getActivity();
        final Launch launch = Preferences.getInstance().getLaunch();

        if (activity != null && launch != null && launch.isBlocked())
        {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The flag comes from newInstance, so creating this fragment without those arguments would
        // throw here.
        if (getArguments().getBoolean(FIRST_RUN_KEY))
        {
            Services.secure(LoginServices.class).getMidSid().enqueue(this);

        }
        else
        {
            Services.info(LoginServices.class).sendStatistics(Security.signatureStats()).enqueue(this);
        }
    }

    @Override
    public void onFailure(@NonNull Call<Launch> call, @NonNull Throwable t)
    {
        t.printStackTrace();

        // A network failure reuses the last saved launch, so block and message rules still apply
        // offline.
        processLaunch(Preferences.getInstance().getLaunch());
    }

    @Override
    public void onResponse(@NonNull Call<Launch> call, @NonNull Response<Launch> response)
    {
        if (!response.isSuccessful())
        {
            processLaunch(Preferences.getInstance().getLaunch());
        }
        else
        {
            processLaunch(response.body());
        }
    }

    /**
     * Applies only the "dynamicChart" and "autorefresh" keys to Config; null maps, null entries,
     * empty keys and unknown keys are skipped.
     */
    private void handleAdditionalData(final Map<String, String> additionalData)
    {
        if (additionalData != null)
        {
            for (final Map.Entry<String, String> entry : additionalData.entrySet())
            {
                if (entry != null)
                {
                    final String key = entry.getKey();

                    if (TextUtils.isEmpty(key))
                    {
                        continue;
                    }

                    switch (key)
                    {
                        case "dynamicChart":
                            Config.getInstance().dynamicCharts = entry.getValue();
                            break;
                        case "autorefresh":
                            // parseBoolean gives true only for "true" in any letter case, so a
                            // missing or malformed value turns auto refresh off.
                            Config.getInstance().autoRefresh = Boolean.parseBoolean(entry.getValue());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void handleBlocked(final boolean blocked,
                               final int launchCount)
    {
        // A blocked launch closes the activity right away only once the message count is used up;
        // while count is above zero the message dialog shows instead and its OK button closes the
        // activity through onClick.
        if (blocked && launchCount == 0)
        {
            final FragmentActivity activity = getActivity();

            if (activity != null)
            {
                activity.finish();
            }
        }
    }

    private void handleMessage(@Nullable final String message,
                               final int count)
    {
        final FragmentActivity activity = getActivity();

        // The message appears only while the count is positive; the dialog cannot be cancelled, so
        // the user must press OK.
        if (count > 0 && activity != null)
        {
            final SpannableString messageSpannable = new SpannableString(Html.fromHtml(message));

            // Plain web addresses in the text become links only when the device can open a
            // browser.
            if (Device.getInstance().supportBrowser())
            {
                LinkifyCompat.addLinks(messageSpannable, Linkify.WEB_URLS);
            }
            else
            {
                LinkifyCompat.addLinks(messageSpannable, 0);
            }

            final TextView messageTextView = ((TextView) new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(messageSpannable)
                    .setPositiveButton(R.string.sq_ok, this)
                    .show()
                    .findViewById(android.R.id.message));

            if (messageTextView != null)
            {
                messageTextView.setMovementMethod(LinkMovementMethod.getInstance());    // Make the messageSpannable clickable
            }
        }
    }

    private void processLaunch(@Nullable Launch launch)
    {
        if (launch != null)
        {
            // A mid of "0" is not saved, which keeps any earlier mid; saving a new one also asks
            // the menu to refresh through a local broadcast.
            if (!"0".equals(launch.getMid()))
            {
                Preferences.getInstance().saveMid(launch.getMid());

                if (getContext() != null)
                {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.mivetix.android.intent.refresh_menu"));
                }
            }

            if (!TextUtils.isEmpty(launch.getSid()))
            {
                CredentialsHolder.getInstance().setSid(launch.getSid());
            }

            // Replaces the server's count with the value Preferences works out for this launch,
            // and saves it before blocking or messaging rely on it.
            launch.setCount(Preferences.getInstance().getLaunchCount(launch));

            Preferences.getInstance().saveLaunch(launch);

            handleBlocked(
                    launch.isBlocked(),
                    launch.getCount());
            handleMessage(
                    launch.getMessage(),
                    launch.getCount());
            handleAdditionalData(
                    launch.getAdditionalData());

            // Each processed launch with a positive count lowers the stored count by one; for
            // example, a count of 2 shows the message and is saved as 1.
            if (launch.getCount() > 0)
            {
                launch.setCount(launch.getCount() - 1); // Countdown
                Preferences.getInstance().saveLaunch(launch);
            }
        }
    }
}
