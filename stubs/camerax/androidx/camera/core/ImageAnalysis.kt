// Stand-in for CameraX (androidx.camera:camera-core): there is no camera device, so frames reach
// the analyzer only through analyze(), which a test calls with the image it wants scanned.
package androidx.camera.core

import java.util.concurrent.Executor

class ImageAnalysis private constructor() : UseCase() {

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    @Volatile
    private var executor: Executor? = null

    @Volatile
    private var analyzer: Analyzer? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        executor = null
        analyzer = null
    }

    /**
     * Stand-in only: delivers one frame to the analyzer on its executor, as the camera would. A
     * frame arriving without an analyzer is closed at once. Returns whether an analyzer took it.
     */
    fun analyze(image: ImageProxy): Boolean {
        val currentAnalyzer = analyzer
        val currentExecutor = executor
        if (currentAnalyzer == null || currentExecutor == null) {
            image.close()
            return false
        }
        currentExecutor.execute { currentAnalyzer.analyze(image) }
        return true
    }

    class Builder {
        fun build(): ImageAnalysis = ImageAnalysis()
    }
}
