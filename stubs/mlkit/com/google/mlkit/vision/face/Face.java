// Stand-in for ML Kit's Face (com.google.mlkit:face-detection, not served here).
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import androidx.annotation.Nullable;

/** A face found in an image: where it is, how the head is turned, eyes and smile. */
public class Face {

    private final Rect boundingBox;
    private final float headEulerAngleX;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    @Nullable private final Float leftEyeOpenProbability;
    @Nullable private final Float rightEyeOpenProbability;
    @Nullable private final Float smilingProbability;

    /**
     * ML Kit's Face has no public constructor; this stub builds one from any values, unchecked,
     * and has no landmarks, contours or tracking id.
     */
    public Face(Rect boundingBox, float headEulerAngleX, float headEulerAngleY, float headEulerAngleZ,
                @Nullable Float leftEyeOpenProbability, @Nullable Float rightEyeOpenProbability,
                @Nullable Float smilingProbability) {
        this.boundingBox = boundingBox;
        this.headEulerAngleX = headEulerAngleX;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smilingProbability = smilingProbability;
    }

    public Rect getBoundingBox() { return boundingBox; }
    public float getHeadEulerAngleX() { return headEulerAngleX; }
    public float getHeadEulerAngleY() { return headEulerAngleY; }
    public float getHeadEulerAngleZ() { return headEulerAngleZ; }
    @Nullable public Float getLeftEyeOpenProbability() { return leftEyeOpenProbability; }
    @Nullable public Float getRightEyeOpenProbability() { return rightEyeOpenProbability; }
    @Nullable public Float getSmilingProbability() { return smilingProbability; }
}
