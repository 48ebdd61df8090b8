/*
 * Downloads a URL into a folder of the app's private files directory, then opens the saved file in
 * a PDF viewer. open() wraps the listener given earlier to setListener in a DownloadListener and
 * enqueues the request with this object as the OkHttp callback. onResponse writes the body to the
 * file on the network thread, then posts the result to the UI thread, where DownloadListener
 * notifies the caller's listener and launches the viewer. Failures are posted to the UI thread the
 * same way.
 */
package com.mivetix.android.framework.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import android.widget.Toast;

import com.mivetix.android.framework.R;
import com.mivetix.android.framework.network.Services;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PdfDownloader implements Callback
{
	@NonNull
	private final Activity activity;
	@NonNull
	private final String url;
	@NonNull
	private final File file;
	@Nullable
	private Callback listener;

	/**
	 * Later steps save and open only if file.exists(), so if the folder or file cannot be created
	 * here, nothing is saved or opened.
	 */
	public PdfDownloader(@NonNull Activity activity, @NonNull String url, @NonNull String folder, @NonNull String fileName)
	{
		this.activity = activity;
		this.url = url;

		File dir = new File(activity.getFilesDir(), folder);
		file = new File(dir, fileName);
		try
		{
			if (dir.exists() || dir.mkdirs())
			{
				file.createNewFile();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void download()
	{
		Request request = new Request.Builder().url(url).build();
		Services.getOkHttpClient(null).newCall(request).enqueue(this);
	}

	@Override
	public void onFailure(@NonNull final Call call, @NonNull final IOException e)
	{
		if (listener != null)
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onFailure(call, e);
				}
			});
		}
	}

	@Override
	public void onResponse(@NonNull final Call call, @NonNull final Response response) throws IOException
	{
		if (!response.isSuccessful())
		{
			// An error body is not saved as the PDF; the listener below still gets the response.
			response.close();
		}
		InputStream is = null;
		OutputStream os = null;
		try
		{
			ResponseBody body = response.body();
			// Writes only when there is a 2xx status, an existing file and a body.
			if (response.isSuccessful() && file.exists() && body != null)
			{
				is = body.byteStream();
				// FileOutputStream truncates the file, so a previous download with the same name
				// is replaced.
				os = new FileOutputStream(file);
				copy(os, is);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Each close has its own try, so a failing close cannot skip the other.
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		if (listener != null)
		{
			// The listener is posted to the UI thread once the copy above has finished on the
			// calling network thread.
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						listener.onResponse(call, response);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			});
		}
	}

	public void open()
	{
		// The current listener is wrapped, so call setListener before open() for the caller to be
		// notified.
		setListener(new DownloadListener(listener));
		download();
	}

	public void setListener(@Nullable Callback listener)
	{
		this.listener = listener;
	}

	/**
	 * A 10000-byte body read in full chunks is written as 4096, 4096 and 1808 bytes.
	 */
	private static void copy(OutputStream output, InputStream input) throws IOException
	{
		final int size = 4096;
		byte[] buffer = new byte[size];
		int length;
		while ((length = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, length);
		}
	}

	private class DownloadListener implements Callback
	{
		private final Callback listener;

		DownloadListener(Callback listener)
		{
			this.listener = listener;
		}

		@Override
		public void onFailure(@NonNull Call call, @NonNull IOException e)
		{
			if (listener != null)
			{
				listener.onFailure(call, e);
			}
		}

		@Override
		public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException
		{
			if (listener != null)
			{
				listener.onResponse(call, response);
			}
			if (response.isSuccessful() && file.exists())
			{
				// The authority, the package name plus ".files", must match a FileProvider
				// declared for the app.
				Uri path = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(path, "application/pdf");
				// Lets the viewer read the content URI.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try
				{
					activity.startActivity(intent);
				}
				catch (ActivityNotFoundException e)
				{
					// Shown when no app handles application/pdf.
					Toast.makeText(activity, R.string.sq_no_pdf_reader, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
