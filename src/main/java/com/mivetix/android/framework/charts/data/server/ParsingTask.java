/*
 * Decodes a binary chart stream off the main thread and saves the result through ChartManager.
 * doInBackground reads fixed-size records until the stream ends, builds a ChartModel around the
 * given header and publishes it, so saving happens in onProgressUpdate on the main thread. An
 * IOException mid-stream sets errorType to PARSING, which cancels the task instead of publishing;
 * onCancelled then reports errorType to the listener unless it is CANCEL. The source is closed
 * whenever the request array is non-null.
 */
package com.mivetix.android.framework.charts.data.server;

import android.os.AsyncTask;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.framework.charts.listener.ChartModelListener;
import com.mivetix.android.framework.charts.manager.ChartManager;
import com.mivetix.android.framework.charts.model.ChartEntry;
import com.mivetix.android.framework.charts.model.ChartHeader;
import com.mivetix.android.framework.charts.model.ChartModel;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

public class ParsingTask extends AsyncTask<String, ChartModel, Void> {

    @NonNull
    private final BufferedSource source;

    @NonNull
    private final ChartHeader header;

    /**
     * Set to PARSING by parseStream or to CANCEL through ChartService; null when neither happened.
     */
    @Nullable
    private ChartModelListener.ErrorType errorType;

    @NonNull
    private final ChartModelListener listener;

    public ParsingTask(@NonNull final ChartModelListener listener, @NonNull final InputStream source, @NonNull final ChartHeader header) {
        this.listener = listener;
        this.header = header;
        this.source = Okio.buffer(Okio.source(source));
    }

    public void setErrorType(@Nullable ChartModelListener.ErrorType errorType) {
        this.errorType = errorType;
    }

    public void stop() {
        // cancel(true) may interrupt the worker thread, and parseStream also checks isCancelled
        // between records.
        cancel(true);
    }

    @Override
    protected Void doInBackground(@Nullable final String... requests) {
        // The request strings themselves are not read; only a non-null array is needed.
        if (requests != null) {
            Thread.currentThread().setName("ParsingTask");
            try {
                // Exits early if the task was cancelled before work began.
                if (isCancelled()) {
                    return null;
                }

                ChartModel chart = buildChart(header, source);
                // A parsing failure is reported through onCancelled instead of saving a partial chart.
                if (errorType == ChartModelListener.ErrorType.PARSING) {
                    // Cancelling after the work is done makes AsyncTask call onCancelled instead
                    // of onPostExecute, which is how the PARSING error reaches the listener.
                    cancel(false);
                    return null;
                }
                publishProgress(chart);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onCancelled(final Void aVoid) {
        // Any other errorType, including null when the task was cancelled without one being set,
        // is passed to the listener.
        if (errorType != ChartModelListener.ErrorType.CANCEL) {
            listener.onError(errorType);
            onPostExecute(aVoid);
        }
    }

    @Override
    protected void onProgressUpdate(final ChartModel... values) {
        super.onProgressUpdate(values);
        if (values != null) {
            for (ChartModel chart : values) {
                // A Realm instance is opened and closed for each chart on the main thread, where
                // onProgressUpdate runs.
                Realm realm = Realm.getDefaultInstance();
                ChartManager manager = new ChartManager(realm);
                manager.saveChart(chart, listener);
                realm.close();
            }
        }
    }

    @NonNull
    private ChartModel buildChart(@NonNull final ChartHeader header, @NonNull final BufferedSource source) {
        RealmList<ChartEntry> chartEntries = new RealmList<>();
        // A stream cut short by cancel or by an IOException still yields the records read before
        // it.
        chartEntries.addAll(parseStream(source));

        ChartModel chart = new ChartModel();
        chart.setHeader(header);
        chart.setId(header.getId());
        chart.setKey(header.getKey());
        chart.setPoints(chartEntries);

        return chart;
    }

    /**
     * Each record is six big-endian 4-byte ints, 24 bytes in all: time, then open, high, low and
     * close as raw float bits, then an integer volume.
     */
    @NonNull
    private ChartEntry buildChartEntry(@NonNull final BufferedSource source, final int volumeMultiplier) throws IOException {
        ChartEntry chartEntry = new ChartEntry();
        chartEntry.setTime(source.readInt());
        chartEntry.setOpen(Float.intBitsToFloat(source.readInt()));
        chartEntry.setHigh(Float.intBitsToFloat(source.readInt()));
        chartEntry.setLow(Float.intBitsToFloat(source.readInt()));
        chartEntry.setClose(Float.intBitsToFloat(source.readInt()));
        // Volume is scaled by the header multiplier; for example, a raw 1500 with multiplier 100
        // gives 150000.
        chartEntry.setVolume(((float) source.readInt()) * volumeMultiplier);

        return chartEntry;
    }

    @NonNull
    private List<ChartEntry> parseStream(@NonNull final BufferedSource source) {
        List<ChartEntry> chartEntries = new ArrayList<>();
        // The multiplier is read once from the header and applied to every record.
        final int volumeMultiplier = header.getVolumeMultiplier();

        try {
            // A trailing partial record makes readInt throw EOFException, an IOException, which
            // marks the result as PARSING.
            while (!source.exhausted()) {
                if (isCancelled()) {
                    break;
                }

                ChartEntry chartEntry = buildChartEntry(source, volumeMultiplier);
                chartEntries.add(chartEntry);
            }
        } catch (IOException e) {
            e.printStackTrace();
            errorType = ChartModelListener.ErrorType.PARSING;
        }

        return chartEntries;
    }
}
