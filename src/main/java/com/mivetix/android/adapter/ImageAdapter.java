/*
 * Adapter for a row of picked image URIs followed by one extra cell that acts as the add-image
 * button. getCount reports the stored URIs plus one, so the last position is always the add cell,
 * drawn with a disabled icon once three images are stored. Each image is decoded in two passes
 * over its content URI: first bounds only, then a power-of-two down-sampled bitmap sized to the
 * cell height. addImage and removeImage change the stored URIs, which moves the add cell.
 */
package com.mivetix.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.mivetix.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageAdapter extends ArrayAdapter<Uri> {

    private final LayoutInflater layoutInflater;

    public ImageAdapter(@NonNull final Context context) {
        // Starts empty; the adapter keeps the URIs in its own list.
        super(context, R.layout.adapter_feedback_image, new ArrayList<Uri>());
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The extra one is the add cell: with no images the count is 1 and position 0 is the
        // button.
        return super.getCount() + 1;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View rowView, @NonNull final ViewGroup parent) {
        if (rowView == null) {
            rowView = layoutInflater.inflate(R.layout.adapter_feedback_image, parent, false);
        }

        final ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
        final View removeImage = rowView.findViewById(R.id.remove_image);

        // The last item is the button to add an image
        if (position == getCount() - 1) {
            // Clears a decoded photo that a recycled row may still hold.
            imageView.setImageBitmap(null);
            imageView.setImageResource(getCount() > 3 ? R.drawable.ic_feedback_add_disabled : R.drawable.ic_feedback_add);
            removeImage.setVisibility(View.GONE);
        } else {
            removeImage.setVisibility(View.VISIBLE);

            // The cell height serves as both the required width and the required height.
            final int imageItemSize = imageView.getLayoutParams().height;
            final Uri imageUri = getItem(position);
            final Bitmap imageBitmap = decodeSampleBitmapFromUri(imageUri, imageItemSize, imageItemSize);
            // When decoding fails the row keeps whatever image it already had.
            if (imageBitmap != null) {
                imageView.setImageBitmap(imageBitmap);
            }
        }

        return rowView;
    }

    @Nullable
    private Bitmap decodeSampleBitmapFromUri(final Uri uri, final int reqWidth, final int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream inputStream = null;

        try {
            try {
                // This pass only fills outWidth and outHeight without allocating pixels; the
                // stream is closed afterwards and reopened for the real decode.
                inputStream = getContext().getContentResolver().openInputStream(uri);
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Exception e) {
                Log.d("ImageAdapter", "Failed getting Bitmap", e);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        Bitmap bitmap = null;

        try {
            try {
                inputStream = getContext().getContentResolver().openInputStream(uri);
                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (Exception e) {
                Log.d("ImageAdapter", "Failed getting Bitmap", e);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Example: a 4000x3000 image and a 200x200 cell give halves of 2000x1500; the loop doubles to
     * 2, 4 and 8 and stops when 1500/8 = 187 is not above 200, so 8 decodes to 500x375, both still
     * at least the request. An image within the request in both directions keeps 1.
     */
    private static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public void addImage(final Uri imageReturnedIntent) {
        // Inserts at the add cell's index, just after the last stored image; with two images
        // getCount() is 3 and the URI goes to index 2.
        insert(imageReturnedIntent, getCount() - 1);
    }

    public void removeImage(final int position) {
        // Removes by value, so with duplicate URIs the first equal one goes; the position must
        // point at a stored image, not at the add cell.
        remove(getItem(position));
    }
}
