package app.camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase

/** The camera and the use cases a preview screen binds to its lifecycle. */
class CameraUseCases(val selector: CameraSelector, val useCases: List<UseCase>)
