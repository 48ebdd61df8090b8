// Stand-in for the MiSnap SDK's JPEGProcessor (the SDK is not served by any registry).
package com.lanlazo.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import java.io.ByteArrayOutputStream;

/** Turns camera frames into upright JPEG pictures of bounded size. */
public class JPEGProcessor {

    /**
     * The angle that puts a frame upright: the sensor correction, plus 90 degrees in portrait (270
     * for the front camera, which is mirrored).
     */
    public static int getRotationAngle(int sensorCorrection, boolean usePortraitOrientation, boolean useFrontCamera) {
        int portrait = usePortraitOrientation ? (useFrontCamera ? 270 : 90) : 0;
        return (sensorCorrection + portrait) % 360;
    }

    /** A preview frame (NV21) as an upright JPEG. */
    public static byte[] getFinalJpegFromPreviewFrame(byte[] frame, int width, int height, int quality,
                                                      int maxDimension, int rotation) {
        YuvImage yuvImage = new YuvImage(frame, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), quality, out);
        return getFinalJpegFromManuallyCapturedFrame(out.toByteArray(), quality, maxDimension, rotation);
    }

    /** A JPEG picture turned upright and scaled down to maxDimension. */
    public static byte[] getFinalJpegFromManuallyCapturedFrame(byte[] jpeg, int quality, int maxDimension, int rotation) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) return jpeg;
        Matrix matrix = new Matrix();
        float scale = Math.min(1f, maxDimension / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * The picture with the session data attached. The stand-in keeps the picture as it is; the
     * session data travels beside it in the capture result.
     */
    public byte[] addMibiData(byte[] jpeg, String mibiData) {
        return jpeg;
    }
}
