/*
 * Runs a feedback form, shown as a dialog when the app has two panes and as an embedded screen
 * otherwise, that checks the email and message, adds device details and attached images, and posts
 * them through LoginServices. setupViews binds the same layout in either mode, and sendFeedback
 * reads those views, builds the request and enqueues it with this fragment as the Retrofit
 * callback. onResponse and onFailure then restore the send button and, on success, clear the form.
 * Images reach the grid through a local broadcast receiver, which is registered only while
 * canAttachImages is true; that flag is set in onCreate and again after the storage permission
 * result.
 */
package com.mivetix.android.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.mivetix.android.R;
import com.mivetix.android.adapter.ImageAdapter;
import com.mivetix.android.extension.StringExtensionKt;
import com.mivetix.android.framework.Mivetix;
import com.mivetix.android.framework.helper.Device;
import com.mivetix.android.framework.helper.NetworkRequestHelper;
import com.mivetix.android.framework.helper.SnackBarHelper;
import com.mivetix.android.framework.network.Services;
import com.mivetix.android.helper.CredentialsHolder;
import com.mivetix.android.helper.Preferences;
import com.mivetix.android.model.FeedbackResult;
import com.mivetix.android.network.LoginServices;
import com.mivetix.android.view.ExpandableGridView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackFragment extends DialogFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener, Callback<FeedbackResult>
{
    /**
     * Local broadcast action the receiver listens for; the broadcast must carry the image Uri
     * under BUNDLE_IMAGE_URI to be added.
     */
    public static final String ACTION_IMAGE_ADDED = "com.mivetix.android.framework.intent.image_added";
    public static final String BUNDLE_IMAGE_URI = "image:uri";
    public static final int ADD_IMAGE_REQUEST_CODE = 101;
    private static final int PERMISSION_REQUEST = 1;
    /**
     * Upper bound on attached images, enforced in the grid click listener against the adapter
     * count, which includes one extra non-image cell.
     */
    public static final int MAX_ALLOWED_IMAGES = 3;

    /**
     * Define the compression quality used for when the bitmap is compressed
     * before being converted to Base64. Must be within 0-100.
     */
    @IntRange(from = 0, to = 100)
    private static final int COMPRESSION_QUALITY = 30;

    @NonNull
    private static final String TAG = FeedbackFragment.class.getSimpleName();

    @Nullable
    private CardView attachImagesLayout;

    /**
     * True only when some activity can handle the image pick intent and, where it was requested,
     * the storage permission was granted; it gates the receiver, the grid adapter, the attach
     * section's visibility and the image encoding in sendFeedback.
     */
    private boolean canAttachImages;

    @Nullable
    private EditText email;

    @Nullable
    private TextInputLayout emailLayout;

    @Nullable
    private EditText feedback;

    @Nullable
    private TextInputLayout feedbackLayout;

    @Nullable
    private ProgressBar progressBar;

    @Nullable
    private Button sendButton;

    /**
     * Package-private and, unlike the view fields, not cleared in onDestroyView, so the receiver
     * can still add images to it after the view is gone.
     */
    @Nullable
    ImageAdapter imageAdapter;

    /**
     * Appends the Uri from each ACTION_IMAGE_ADDED broadcast to the grid; it is registered and
     * unregistered only through updateAttachImagesLayout and onDestroy.
     */
    @NonNull
    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final Uri uri = intent.getParcelableExtra(BUNDLE_IMAGE_URI);

            // A broadcast without a Uri, or one arriving before setupViews created the adapter, is
            // ignored.
            if (uri != null && imageAdapter != null)
            {
                imageAdapter.addImage(uri);
                imageAdapter.notifyDataSetChanged();
            }
        }
    };

    @NonNull
    private final LoginServices services = Services.account(LoginServices.class);

    public FeedbackFragment()
    {
        // Decides the mode once, at construction: with two panes onCreateDialog builds the UI,
        // otherwise onCreateView does.
        setShowsDialog(Mivetix.getInstance().hasTwoPanes());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Only the embedded mode owns the activity's action bar, so its title is set only when not
        // shown as a dialog.
        if (!getShowsDialog())
        {
            final ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            Mivetix.getInstance().displayHomeAsUp(getActivity(), false);

            if (bar != null)
            {
                bar.setTitle(R.string.feedback);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        sendFeedback();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        PackageManager packageManager = getContext().getPackageManager();

        // Resolving the pick intent ahead of time keeps the attach section hidden on devices with
        // no gallery app.
        this.canAttachImages = packageManager != null &&
                               getImagePickIntent().resolveActivity(packageManager) != null;

        // From KitKat on, reading picked images needs READ_EXTERNAL_STORAGE; when it is missing,
        // updateAttachImagesLayout runs later from onRequestPermissionsResult instead of here.
        if (this.canAttachImages && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, PERMISSION_REQUEST);
        }
        else
        {
            updateAttachImagesLayout();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_feedback, null);

        setupViews(view);

        return new AlertDialog.Builder(getContext())
                .setView(view)
                .show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (getShowsDialog())
        {
            // In dialog mode the view was already inflated and bound in onCreateDialog, so no
            // second copy is created.
            return null;
        }
        else
        {
            final View view = inflater.inflate(R.layout.fragment_feedback, container, false);

            setupViews(view);

            return view;
        }
    }

    @Override
    public void onDestroy()
    {
        // Unregistered here rather than in onDestroyView, because the receiver is tied to the
        // fragment's lifetime, not the view's.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);

        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        // Every callback null-checks these fields, so a network reply that arrives after the view
        // is destroyed changes nothing on screen.
        this.attachImagesLayout = null;
        this.email = null;
        this.emailLayout = null;
        this.feedback = null;
        this.feedbackLayout = null;
        this.progressBar = null;
        this.sendButton = null;

        super.onDestroyView();
    }

    @Override
    public void onFailure(@NonNull Call<FeedbackResult> call, @NonNull Throwable t)
    {
        SnackBarHelper.show(getView(), getContext(), R.string.feedback_fail);

        if (progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
        }

        if (sendButton != null)
        {
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        final int itemId = item.getItemId();

        switch (itemId)
        {
            case R.id.menu_feedback:
                sendFeedback();
                return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST:
                this.canAttachImages = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                updateAttachImagesLayout();
                break;
        }
    }

    @Override
    public void onResponse(@NonNull Call<FeedbackResult> call, @NonNull Response<FeedbackResult> response)
    {
        if (!response.isSuccessful())
        {
            // Passes the call and this fragment so the shared helper can deal with common error
            // responses; the UI is reset here either way.
            NetworkRequestHelper.getInstance().handleCommonErrors(getContext(), response, call, this, null);

            if (progressBar != null)
            {
                progressBar.setVisibility(View.GONE);
            }

            if (sendButton != null)
            {
                sendButton.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            final FeedbackResult result = response.body();

            // A successful reply shows the server's message only when it is non-empty, then resets
            // the whole form.
            if (result != null && !TextUtils.isEmpty(result.getMessage()))
            {
                SnackBarHelper.show(getView(), getContext(), result.getMessage());
            }

            if (email != null)
            {
                email.setText("");
            }

            if (feedback != null)
            {
                feedback.setText("");
            }

            if (progressBar != null)
            {
                progressBar.setVisibility(View.GONE);
            }

            if (sendButton != null)
            {
                sendButton.setVisibility(View.VISIBLE);
            }

            // Clearing the adapter drops the sent images so they are not sent again with the next
            // feedback.
            if (imageAdapter != null)
            {
                imageAdapter.clear();
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @NonNull
    static Intent getImagePickIntent()
    {
        final Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("image/*");

        return intent;
    }

    /**
     * Matches the whole string against the platform email pattern; null and "" both fail.
     */
    static boolean isEmailValid(@Nullable String email)
    {
        return email != null &&
                Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Rejects null, empty and whitespace-only text, for example "   ".
     */
    static boolean isFeedbackValid(@Nullable String feedback)
    {
        return feedback != null &&
                !feedback.isEmpty() &&
                !feedback.trim().isEmpty();
    }

    /**
     * Appends a block after the user's text listing the app name and version, framework version,
     * manufacturer and model, Android release and API level, and the app and system locales; it
     * returns the same builder it was given.
     */
    static StringBuilder addDevicesInfo(StringBuilder stringBuilder, String appName)
    {
        stringBuilder.append("\n\n==========\n\n");
        stringBuilder.append("Extra information:\n");
        stringBuilder.append("- Application: ").append(appName).append(" v").append("5.11.1").append(" (").append(5111).append(")\n");
        stringBuilder.append("- Framework: ").append("v").append(Mivetix.getInstance().getFrameworkVersion()).append("\n");
        stringBuilder.append("- Device: ").append(StringExtensionKt.capitalizeFully(Build.MANUFACTURER)).append(" ").append(Build.MODEL).append("\n");
        stringBuilder.append("- Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")").append("\n");
        stringBuilder.append("- Application locale: ").append(Device.getInstance().getLocale()).append("\n");
        stringBuilder.append("- System locale: ").append(Locale.getDefault()).append("\n");

        return stringBuilder;
    }

    private void sendFeedback()
    {
        boolean error;

        // Defaults to "" so that a missing view or null text fails validation instead of throwing.
        String email = "";
        String feedback = "";

        if (this.email != null)
        {
            final Editable editable = this.email.getText();

            if (editable != null)
            {
                email = editable.toString();
            }
        }

        if (this.feedback != null)
        {
            final Editable editable = this.feedback.getText();

            if (editable != null)
            {
                // Only the feedback is trimmed; the email is checked exactly as typed.
                feedback = editable.toString().trim();
            }
        }

        // Both fields are checked before anything returns, so the user sees both errors at once
        // and a fixed field loses its old error.
        error = !isEmailValid(email);

        if (!error)
        {
            if (emailLayout != null)
            {
                emailLayout.setError(null);
            }
        }
        else if (emailLayout != null)
        {
            emailLayout.setError(getString(R.string.sq_error_invalid_email));
        }

        if (!isFeedbackValid(feedback))
        {
            error = true;

            if (feedbackLayout != null)
            {
                feedbackLayout.setError(getString(R.string.empty_feedback));
            }
        }
        else if (feedbackLayout != null)
        {
            feedbackLayout.setError(null);
        }

        // Nothing is sent, and the button stays visible, unless both checks passed.
        if (!error)
        {
            final StringBuilder stringBuilder = new StringBuilder(feedback);

            addDevicesInfo(stringBuilder, getString(R.string.sq_app_name));

            final Map<String, String> filesMap = new HashMap<>();

            // Images are read only when attaching is allowed and the grid adapter exists;
            // otherwise filesMap stays empty and is still sent.
            if (this.canAttachImages && this.imageAdapter != null)
            {
                // The last grid item is not an image, so it is skipped
                for (int i = 0; i < imageAdapter.getCount() - 1; i++)
                {
                    final Uri imageUri = imageAdapter.getItem(i);
                    ByteArrayOutputStream stream = null;

                    try
                    {
                        final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);

                        if (bitmap != null)
                        {
                            stream = new ByteArrayOutputStream();

                            // Each bitmap is JPEG-compressed at COMPRESSION_QUALITY before Base64
                            // encoding to keep the request body small.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_QUALITY, stream);

                            final byte[] bytes = stream.toByteArray();

                            final String imageBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);

                            // Keys come from the number of images already stored, not the loop
                            // index, so they stay gapless: if the second of three images fails,
                            // the others become file1 and file2.
                            filesMap.put("file" + (filesMap.size() + 1), imageBase64);
                        }
                        else
                        {
                            Log.d(TAG, "Bitmap could not be created, uri: " + imageUri);
                        }
                    }
                    catch (Exception e)
                    {
                        Log.d(TAG, "Bitmap could not be created, error: " + e.getMessage());
                    }
                    finally
                    {
                        // The stream is closed whether encoding succeeded or threw; an image that
                        // fails is logged and skipped without stopping the send.
                        if (stream != null)
                        {
                            try
                            {
                                stream.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // The progress bar replaces the send button until onResponse or onFailure swaps them
            // back, which stops a double send.
            if (progressBar != null)
            {
                progressBar.setVisibility(View.VISIBLE);
            }

            if (sendButton != null)
            {
                sendButton.setVisibility(View.GONE);
            }

            final String mid = Preferences.getInstance().getMid();

            // Bank users and public users post to different endpoints with the same email, mid,
            // text and images.
            if (CredentialsHolder.getInstance().isBank())
            {
                services.sendBankFeedback(email, mid, stringBuilder.toString(), filesMap).enqueue(this);
            }
            else
            {
                services.sendPublicFeedback(email, mid, stringBuilder.toString(), filesMap).enqueue(this);
            }
        }
    }

    private void setupViews(@Nullable View view)
    {
        if (view != null)
        {
            this.attachImagesLayout = (CardView) view.findViewById(R.id.attach_images_layout);
            this.email = (EditText) view.findViewById(R.id.email);
            this.emailLayout = (TextInputLayout) view.findViewById(R.id.email_layout);
            this.feedback = (EditText) view.findViewById(R.id.feedback);
            this.feedbackLayout = (TextInputLayout) view.findViewById(R.id.feedback_layout);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.sendButton = (Button) view.findViewById(R.id.send);

            // The image grid is set up only when the layout has one and attaching is allowed, so
            // imageAdapter may stay null.
            final ExpandableGridView gridView = (ExpandableGridView) view.findViewById(R.id.images);

            if (gridView != null && canAttachImages)
            {
                this.imageAdapter = new ImageAdapter(getContext());

                gridView.setAdapter(this.imageAdapter);
                gridView.setExpanded(true);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
                    {
                        // Tapping the last cell, which is the add cell, starts the picker; tapping
                        // any other cell removes that image.
                        if (FeedbackFragment.this.imageAdapter != null &&
                                position == FeedbackFragment.this.imageAdapter.getCount() - 1)
                        {
                            // The count includes the add cell, so with three images attached the
                            // count is 4, which exceeds 3 and shows the limit message.
                            if (imageAdapter.getCount() > MAX_ALLOWED_IMAGES)
                            {
                                SnackBarHelper.show(getView(), getContext(), getString(R.string.feedback_images_limit, MAX_ALLOWED_IMAGES));
                            }
                            else
                            {
                                try
                                {
                                    // Started from the activity, so the picked result goes to the
                                    // activity's onActivityResult with ADD_IMAGE_REQUEST_CODE, not
                                    // to this fragment.
                                    getActivity().startActivityForResult(getImagePickIntent(), ADD_IMAGE_REQUEST_CODE);
                                }
                                catch (ActivityNotFoundException e)
                                {
                                    Log.d(TAG, "No photo application is installed");
                                }
                            }
                        }
                        else if (FeedbackFragment.this.imageAdapter != null)
                        {
                            FeedbackFragment.this.imageAdapter.removeImage(position);
                            FeedbackFragment.this.imageAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);

            if (toolbar != null)
            {
                toolbar.inflateMenu(R.menu.feedback);
                toolbar.setOnMenuItemClickListener(this);
            }

            if (sendButton != null)
            {
                sendButton.setOnClickListener(this);
            }

            // Runs again once the views exist, because the attachImagesLayout visibility could not
            // be set in onCreate.
            updateAttachImagesLayout();
        }
    }

    private void updateAttachImagesLayout()
    {
        if (canAttachImages)
        {
            // Unregistering first means calls from both onCreate and setupViews still leave a
            // single registration, so each image is added only once.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(ACTION_IMAGE_ADDED));
        }
        else
        {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }


        if (attachImagesLayout != null)
        {
            attachImagesLayout.setVisibility(this.canAttachImages ? View.VISIBLE : View.GONE);
        }
    }
}
