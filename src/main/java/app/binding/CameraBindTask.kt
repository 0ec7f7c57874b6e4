package app.binding

import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import app.camera.CameraUseCases
import com.google.common.util.concurrent.ListenableFuture

/**
 * Runs once the camera provider is ready: unbinds what was bound, points the preview use cases at
 * the view and binds them to the owner's lifecycle. A camera that can't be bound leaves the view
 * empty.
 */
class CameraBindTask(
    private val future: ListenableFuture<ProcessCameraProvider>,
    private val owner: LifecycleOwner,
    private val useCases: CameraUseCases,
    private val previewView: PreviewView,
    @Suppress("unused") private val kind: Int,
) : Runnable {
    override fun run() {
        val provider = future.get()
        for (useCase in useCases.useCases) {
            if (useCase is Preview) useCase.surfaceProvider = previewView.surfaceProvider
        }
        runCatching {
            provider.unbindAll()
            provider.bindToLifecycle(owner, useCases.selector, *useCases.useCases.toTypedArray())
        }
    }
}
