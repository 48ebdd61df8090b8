// Stand-in for CameraX (androidx.camera:camera-lifecycle): binds use cases to a lifecycle without
// a camera device. Tests read boundUseCases to reach the bound ImageAnalysis.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CopyOnWriteArrayList

class ProcessCameraProvider private constructor() {

    private val bound = CopyOnWriteArrayList<UseCase>()

    /** Stand-in only: the use cases currently bound, in binding order. */
    val boundUseCases: List<UseCase>
        get() = bound.toList()

    /**
     * The use cases stay bound until unbindAll or until the owner is destroyed.
     */
    fun bindToLifecycle(
        lifecycleOwner: LifecycleOwner,
        cameraSelector: CameraSelector,
        vararg useCases: UseCase,
    ): Camera {
        check(lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            "Cannot bind to a destroyed lifecycle"
        }
        bound.addAll(useCases)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) bound.removeAll(useCases.toSet())
        })
        return object : Camera {
            override val cameraSelector: CameraSelector = cameraSelector
        }
    }

    fun unbindAll() {
        bound.clear()
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            CallbackToFutureAdapter.getFuture { completer -> completer.set(instance) }
    }
}
