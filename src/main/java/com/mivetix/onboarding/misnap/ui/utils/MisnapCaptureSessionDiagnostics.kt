package com.mivetix.onboarding.misnap.ui.utils

import com.lanlazo.misnap.analyzer.MiSnapAnalyzerResult

/**
 * Counts, over a document capture session, how often each frame check failed, so the screen can
 * show the hint for the problem that occurs most.
 */
internal class MisnapCaptureSessionDiagnostics {

    private val failureCounts = mutableMapOf<MiSnapAnalyzerResult.FrameChecks, Int>()
    private var latestFailures: Set<MiSnapAnalyzerResult.FrameChecks> = emptySet()

    fun onMiSnapEvent(event: MiSnapAnalyzerResult) {
        latestFailures = event.failedChecks
        latestFailures.forEach { check -> failureCounts[check] = (failureCounts[check] ?: 0) + 1 }
    }

    /**
     * Of the checks the latest frame failed, the one that failed most often in this session; null
     * when the latest frame passed every check.
     */
    fun getTopFailure(): MiSnapAnalyzerResult.FrameChecks? =
        latestFailures.maxByOrNull { failureCounts[it] ?: 0 }

    fun reset() {
        failureCounts.clear()
        latestFailures = emptySet()
    }
}
