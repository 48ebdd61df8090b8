/*
 * Declares the three operations a capture strategy provides. evaluate maps a frame and its
 * FrameAssessment to a UserAction, and getFrame and reset complete the set. DefaultImpls holds
 * static fallback bodies that implementors can delegate to.
 */
package com.lanlazo.facialcapture.controller.expression;

import com.lanlazo.facialcapture.controller.api.FrameAssessment;
import com.lanlazo.facialcapture.controller.api.UserAction;
import com.lanlazo.facialcapture.science.api.Frame;

public interface CaptureStrategy {

    Frame getFrame();

    UserAction evaluate(Frame frame, FrameAssessment checkResults);

    void reset();

    // Default implementations: no frame is kept and reset does nothing.
    final class DefaultImpls {
        public static Frame getFrame(CaptureStrategy strategy) {
            return null;
        }

        public static void reset(CaptureStrategy strategy) {}
    }
}
