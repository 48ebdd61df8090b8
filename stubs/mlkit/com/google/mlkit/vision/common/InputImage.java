// Stand-in for ML Kit's InputImage (com.google.mlkit:face-detection, not served here).
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import androidx.annotation.Nullable;

/** An image handed to a detector, either a bitmap or raw camera bytes. */
public class InputImage {

    public static final int IMAGE_FORMAT_NV21 = 17;
    public static final int IMAGE_FORMAT_YV12 = 842094169;

    @Nullable private final Bitmap bitmap;
    @Nullable private final byte[] bytes;
    private final int width;
    private final int height;
    private final int rotationDegrees;
    private final int format;

    private InputImage(@Nullable Bitmap bitmap, @Nullable byte[] bytes, int width, int height,
                       int rotationDegrees, int format) {
        this.bitmap = bitmap;
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.format = format;
    }

    /**
     * ML Kit's fromBitmap throws IllegalArgumentException unless rotationDegrees is 0, 90, 180 or
     * 270; this stub takes any value.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees, -1);
    }

    /**
     * Any format and rotation pass here, while ML Kit's fromByteArray throws for formats other
     * than NV21 and YV12.
     */
    public static InputImage fromByteArray(byte[] bytes, int width, int height, int rotationDegrees, int format) {
        return new InputImage(null, bytes, width, height, rotationDegrees, format);
    }

    @Nullable public Bitmap getBitmapInternal() { return bitmap; }
    @Nullable public byte[] getByteArray() { return bytes; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getRotationDegrees() { return rotationDegrees; }
    public int getFormat() { return format; }
}
