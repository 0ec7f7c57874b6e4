/*
 * Runs one of many small deferred jobs. The integer taskType given at construction picks the job,
 * and target and argument are cast to whatever types that job expects, so one Runnable class can
 * be posted to executors and handlers in place of many separate lambdas. The caller must pair each
 * code with matching objects; a mismatch fails with ClassCastException when run, not when built.
 * The jobs deliver values to consumers, wire SurfaceTexture-backed input and output surfaces into
 * frame processors, complete futures, keep a SequentialExecutor moving, update media player state,
 * and run a loop that reports when the main thread stops responding. The instance keeps no mutable
 * state of its own, so every effect lands on the target, the argument or the objects they reach.
 */
package app.tasks

import analytics.EventInvoker
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.LongSparseArray
import android.view.Surface
import callbacks.IndexedCallback
import camera.ActiveObserver
import camera.TrackedSurface
import camera.ValueConsumer
import camera.ValueHolder
import checks.StateChecks
import concurrent.ResultCompleter
import dualprocessing.DualFrameProcessor
import dualprocessing.DualSurfaceReleaser
import events.EventSource
import fonts.FontCallback
import holders.ViewHolderRef
import inject.ValueProvider
import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import listeners.UpdateListener
import app.alerts.AlertUtils
import app.call.CallWatchdog
import network.IntValueListener
import preview.PreviewController
import preview.TextureViewController
import processing.FrameProcessor
import processing.OutputTarget
import processing.SurfaceReleaser
import profile.AsyncHandlers
import profile.ProfileTask
import providers.LazyValueSet
import providers.OptionalValueProvider
import services.ServiceBundle
import source.MediaPeriodKey
import sparse.LongArrayMerger
import sparse.LongArrayTarget
import threading.CustomThreadFactory
import threading.TaskFuture
import timeline.MediaTimeline
import work.SequentialExecutor
import wrappers.InputRonOutputPtl

/**
 * Both fields are untyped. Whether each one is read, and whether it may be null, depends on
 * taskType: case 20 reads only argument, while case 1 accepts a null argument.
 */
class DispatchRunnable(
    val target: Any?,
    val taskType: Int,
    val argument: Any?,
) : Runnable {
    /**
     * Each call dispatches once on taskType. Any value outside 0 to 28 falls to the else branch,
     * so an unknown code is not ignored: it runs the watchdog casts instead.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                // Delivers the event to the consumer held in argument. Case 2 does the same for a
                // ResultUpdate, and only the target cast differs.
                val state = target as ResultEvent
                (argument as ValueConsumer).accept(state)
            }
            1 -> {
                val signable = target as Invalidatable
                signable.invalidate()
                // The second object is optional; a null argument means only the target is
                // invalidated.
                val secondary = argument as Invalidatable?
                if (secondary != null) {
                    secondary.invalidate()
                }
            }
            2 -> {
                val state = target as ResultUpdate
                (argument as ValueConsumer).accept(state)
            }
            3 -> {
                val snapshot = target as SurfaceRequestReceiver
                val session = argument as SurfaceRequestHandle
                snapshot.onSurfaceRequested(session)
            }
            4 -> {
                val surface = target as TrackedSurface
                val stack = argument as String
                try {
                    // Blocks until the surface's termination future resolves. On success the
                    // active count drops by one and is logged along with the total, which stays
                    // unchanged.
                    surface.terminationFuture.get()
                    surface.logCounts(TrackedSurface.activeCount.decrementAndGet(), TrackedSurface.totalCount.get(), "Surface terminated")
                } catch (exception: Exception) {
                    // Any failure of the future, including cancellation, is logged with the stack
                    // text captured when this task was created. It is then rethrown wrapped, so
                    // the error still propagates.
                    AlertUtils.logError(
                        "DeferrableSurface",
                        "Unexpected surface termination for $surface\nStack Trace:\n$stack",
                    )
                    // Holding the surface lock while the message is built reads closed and
                    // useCount together under that lock.
                    synchronized(surface.lock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface,
                                surface.closed,
                                surface.useCount,
                            ),
                            exception,
                        )
                    }
                }
            }
            5 -> {
                val bundle = target as ServiceBundle
                val context = bundle.first as androidx.lifecycle.F_2
                context.i(argument as ActiveObserver)
            }
            6 -> {
                val context = target as ActiveObserver
                // The value is forwarded only while the observer's active flag is set, so a value
                // arriving after deactivation is dropped.
                val closed = context.active
                if (closed.get()) {
                    val items = argument as ValueHolder
                    val listener = items.value
                    context.observer.onNewValue(listener)
                }
            }
            7 -> {
                val callback = target as FrameProcessor
                val context = callback.executor
                val activity = argument as OutputTarget
                // The surface is requested on the processor's executor, using an IndexedCallback
                // tagged 1 for this target. The same future goes to the renderer and into
                // outputSurfaces keyed by the target, so a later lookup by target finds the future
                // the renderer was given. Case 11 does the same with tag 2 for the dual processor.
                val future = activity.getSurface(context, IndexedCallback(callback, 1, activity))
                callback.renderer.registerOutputSurface(future)
                callback.outputSurfaces.put(activity, future)
            }
            8 -> {
                val callback = target as FrameProcessor
                // The input count rises before the state checks, so it is incremented even when a
                // check below throws.
                callback.inputCount++
                val targets = callback.renderer
                // Requires an initialised renderer and requires this code to run on the renderer's
                // GL thread. The SurfaceTexture built next binds to that renderer's texture name.
                StateChecks.checkInitState(targets.initialized as AtomicBoolean, true)
                StateChecks.checkThread(targets.glThread as Thread)
                val thread = SurfaceTexture(targets.textureName)
                val entry = argument as SurfaceRequestHandle
                val size = entry.resolution
                // The buffer matches the requested resolution; for example, a 1920x1080 request
                // gives a 1920x1080 buffer.
                thread.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(thread)
                val item = IndexedTask(callback, 4, entry)
                val context = callback.executor
                // The IndexedTask tagged 4 and the SurfaceReleaser both run on the processor
                // executor. The releaser is handed the request, the texture and the surface.
                entry.setListener(context, item)
                entry.provideSurface(surface, context, SurfaceReleaser(callback, entry, thread, surface))
                // Frame callbacks go to the processor on its handler, and are registered only
                // after the surface has been provided.
                thread.setOnFrameAvailableListener(callback, callback.handler)
            }
            9 -> {
                val activity = target as OutputTarget
                val future = argument as AtomicReference<*>
                // The reference must already hold a ResultCompleter. It is completed with an
                // OutputCallback that wraps the target.
                val surface = future.get() as ResultCompleter
                surface.complete(OutputCallback(activity))
            }
            10 -> {
                val callback = target as DualFrameProcessor
                callback.inputCount++
                val entry = argument as SurfaceRequestHandle
                val callbacks = callback.renderer
                StateChecks.checkInitState(callbacks.initialized as AtomicBoolean, true)
                StateChecks.checkThread(callbacks.glThread as Thread)
                // The request's primary flag chooses which of the renderer's two texture names
                // backs this input.
                val localScreenSharing = entry.primary
                val decoder =
                    if (localScreenSharing) {
                        callbacks.primaryTextureName
                    } else {
                        callbacks.secondaryTextureName
                    }
                val thread = SurfaceTexture(decoder)
                val size = entry.resolution
                thread.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(thread)
                val item = DualSurfaceReleaser(callback, thread, surface)
                entry.provideSurface(surface, callback.executor, item)
                // The new texture is stored in the processor's primary or secondary slot. Only the
                // secondary one registers a frame listener in this case.
                if (localScreenSharing) {
                    callback.primaryTexture = thread
                } else {
                    callback.secondaryTexture = thread
                    thread.setOnFrameAvailableListener(callback, callback.handler)
                }
            }
            11 -> {
                val callback = target as DualFrameProcessor
                val context = callback.executor
                val activity = argument as OutputTarget
                val future = activity.getSurface(context, IndexedCallback(callback, 2, activity))
                callback.renderer.registerOutputSurface(future)
                callback.outputSurfaces.put(activity, future)
            }
            12 -> {
                LongArrayMerger.merge(target as LongArrayTarget, argument as LongSparseArray<*>)
            }
            13 -> {
                val result = argument as Typeface
                val open = target as FontCallback
                open.onFontRetrieved(result)
            }
            14 -> {
                val provider = target as OptionalValueProvider<Any?>
                val result = argument as ValueProvider<Any?>
                // A provider accepts a delegate once. Any delegate other than the shared empty one
                // means a provider was already installed, and the call throws.
                if (provider.delegate !== OptionalValueProvider.emptyDelegate) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Taking the pending handler out and installing the delegate under one lock keeps
                // both changes together for any code that also synchronises on the provider.
                val handler = synchronized(provider) {
                    val completed = provider.pendingHandler
                    provider.pendingHandler = null
                    provider.delegate = result
                    completed
                }
                // Fails when no handler was pending; else the waiting handler gets the provider.
                handler!!.handle(result)
            }
            15 -> {
                val result = target as LazyValueSet<Any?>
                val seed = argument as ValueProvider<Any?>
                synchronized(result) {
                    // A null values set means no values have been collected yet, so the provider
                    // is queued without being evaluated. Otherwise get() is called right away,
                    // inside the lock, and its value is added.
                    val snapshot = result.values
                    if (snapshot == null) {
                        result.pendingProviders.add(seed)
                    } else {
                        snapshot.add(seed.get())
                    }
                }
            }
            16 -> {
                val factory = target as CustomThreadFactory
                // The priority and the StrictMode policy are set on the current thread before the
                // wrapped runnable runs, so they apply to everything it does. A null policy leaves
                // the thread's existing policy in place.
                android.os.Process.setThreadPriority(factory.priority)
                val reason = factory.threadPolicy
                if (reason != null) {
                    StrictMode.setThreadPolicy(reason)
                }
                val seed = argument as Runnable
                seed.run()
            }
            17 -> {
                val proposal = target as Callable<*>
                val output = argument as InputRonOutputPtl
                val initialValue = output.future as TaskFuture
                try {
                    // The callable's return value, or any Exception it throws, completes the
                    // future. Only Exception subclasses are passed to setException.
                    val value = proposal.call()
                    initialValue.set(value)
                } catch (exception: Exception) {
                    initialValue.setException(exception)
                }
            }
            18 -> {
                val holder = target as ViewHolderRef
                val result = holder.owner as PreviewController
                result.surfaceProvider.onSurfaceRequested(argument as SurfaceRequestHandle)
            }
            19 -> {
                val result = target as TextureViewController
                val entry = result.surfaceRequest
                // The stored request is cleared only when argument is that same object, compared
                // by identity, so a different request finishing leaves the stored one in place.
                // The release handle is released and nulled whenever one is present.
                if (entry != null && entry === argument as SurfaceRequestHandle) {
                    result.surfaceRequest = null
                    result.pendingResult = null
                }
                val handle = result.releaseHandle
                if (handle != null) {
                    handle.release()
                    result.releaseHandle = null
                }
            }
            20 -> {
                // The handler is bound to the main looper, so ProfileTask runs on the main thread.
                val streams = AsyncHandlers.create(Looper.getMainLooper())
                val seed = Random()
                // maxOf(1000, 1) is 1000, so nextInt returns 0 to 999 and the delay is 5000 to
                // 5999 ms. For example, a draw of 250 gives 5250 ms.
                val value = seed.nextInt(maxOf(1000, 1))
                val context = argument as Context
                streams.postDelayed(
                    ProfileTask(context, 0),
                    (value.toLong() + 5 * 1000),
                )
            }
            21 -> {
                val command = target as Runnable
                val executor = argument as SequentialExecutor
                // scheduleNext sits in finally, so a command that throws still lets the executor
                // move on to its next queued task. Case 22 is the same, with target and argument
                // swapped.
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            22 -> {
                val result = argument as Runnable
                val executor = target as SequentialExecutor
                try {
                    result.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            23 -> {
                val result = target as androidx.media3.common.util.o_2
                val value = result.c()
                val seed = argument as IntValueListener
                seed.onValue(value)
            }
            24 -> {
                val result = target as androidx.media3.exoplayer.E_2
                val seed = argument as androidx.media3.exoplayer.H_2
                // seed.c is subtracted from result.T, and the block below runs only when the
                // difference is exactly zero. For example, T 3 minus c 3 gives 0 and the block
                // proceeds; T 3 minus c 1 gives 2 and the block is skipped.
                val value = result.T - seed.c
                result.T = value
                if (seed.d) {
                    result.U = seed.e
                    result.V = true
                }
                if (seed.f) {
                    result.W = seed.g
                }
                if (value == 0) {
                    val timeline = seed.b.a
                    // u0 and v0 are reset only when the timeline at result.t0.a was non-empty and
                    // the new timeline is empty.
                    if (!result.t0.a.isEmpty() && timeline.isEmpty()) {
                        result.u0 = -1
                        result.v0 = 0L
                    }
                    if (!timeline.isEmpty()) {
                        // The new timeline's h entries are copied one to one onto the holders in
                        // result.B. a_2.i is passed whether both lists have the same size.
                        val list = Arrays.asList(*(timeline as androidx.media3.exoplayer.d0_2).h)
                        androidx.media3.common.util.a_2.i(list.size == result.B.size)
                        for (i in list.indices) {
                            val holder = result.B[i] as androidx.media3.exoplayer.D_2
                            holder.b = list[i] as MediaTimeline
                        }
                    }
                    var changed: Boolean
                    var discontinuity = false
                    // This value is Long.MIN_VALUE + 1. It is passed unchanged to I1 when no new
                    // start position is computed.
                    var startPosition = -9223372036854775807L
                    if (result.V) {
                        // A change is detected when either the period key or the position differs
                        // from the ones held in result.t0.
                        if (seed.b.b == result.t0.b &&
                            seed.b.d == result.t0.r
                        ) {
                            changed = false
                        } else {
                            changed = true
                        }
                        if (changed) {
                            // For a period that is not an ad, in a non-empty timeline, the start
                            // is that period's window offset plus the position; for example,
                            // offset 2000000 and position 500000 give 2500000. In every other
                            // changed case the raw position is used.
                            if (!timeline.isEmpty() && !seed.b.b.isAd()) {
                                val info = seed.b
                                val periodKey = info.b
                                val positionUs = info.d
                                val periodUid = periodKey.periodUid
                                val period = result.A
                                timeline.getPeriod(periodUid, period)
                                startPosition = period.windowOffset + positionUs
                            } else {
                                startPosition = seed.b.d
                            }
                            discontinuity = changed
                        }
                    }
                    // V is cleared before I1 runs, so the change check above runs once each time V
                    // is set.
                    result.V = false
                    result.I1(
                        seed.b,
                        1,
                        result.W,
                        discontinuity,
                        result.U,
                        startPosition,
                        -1,
                        false,
                    )
                }
            }
            25 -> {
                val second = argument as androidx.media3.exoplayer.b0
                try {
                    synchronized(second) {
                    }
                    try {
                        // b(true) is in finally, so it runs even when the delivery call throws. A
                        // k_2 thrown there is logged and then rethrown wrapped in a
                        // RuntimeException.
                        second.a.c(second.d, second.e)
                    } finally {
                        second.b(true)
                    }
                } catch (message: androidx.media3.exoplayer.k_2) {
                    androidx.media3.common.util.a_2.o(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        message,
                    )
                    throw RuntimeException(message)
                }
            }
            26 -> {
                val callback = target as ServiceBundle
                val player = argument as androidx.media3.exoplayer.f_2
                synchronized(player) {
                }
                val snapshot = callback.second as androidx.media3.exoplayer.B_2
                val previous = androidx.media3.common.util.x_2.a
                val tool = snapshot.m
                val seed = tool.E
                // The event goes out with code 1013 and an EventInvoker tagged 0. Its event time
                // is built from the period queue's current key.
                seed.sendEvent(seed.createEventTime(seed.periodQueue.currentPeriodKey as MediaPeriodKey), 1013, EventInvoker(0))
            }
            27 -> {
                val event = argument as androidx.media3.exoplayer.audio.K_2
                val player = target as androidx.fragment.app.z_2
                val result = player.m as androidx.media3.exoplayer.audio.M_2
                val future = result.R0
                // The event is posted only when the pair holds a handler; with no handler it is
                // dropped.
                val activity = future.first as Handler?
                if (activity != null) {
                    activity.post(androidx.media3.exoplayer.audio.n_2(future, event, 2))
                }
            }
            28 -> {
                val results = target as List<*>
                val iterator = results.iterator()
                while (iterator.hasNext()) {
                    // currentEvent is read again on every pass, so each listener receives whatever
                    // the source holds at the moment it is called.
                    val sink = iterator.next() as UpdateListener
                    val seed = argument as EventSource
                    val playbackEvent = seed.currentEvent
                    sink.onUpdate(playbackEvent)
                }
            }
            else -> {
                val watchdog = target as CallWatchdog
                val callback = argument as Handler
                var warned = false
                // Each round posts a CancelWindow tagged 29 to the handler, sleeps for intervalMs,
                // and then measures the clock against lastTimestamp. An interrupt during the sleep
                // ends the loop and the task.
                while (watchdog.running) {
                    callback.post(CancelWindow(watchdog, 29))

                    try {
                        Thread.sleep(watchdog.intervalMs)
                    } catch (exception: InterruptedException) {
                        return
                    }

                    val localScreenSharing = watchdog.clock().toLong()

                    // The gap counts only when it reaches timeoutMs. For example, with a timeoutMs
                    // of 5000, a gap of 6200 yields 6200 and a gap of 4000 yields null.
                    val value =
                        (localScreenSharing - watchdog.lastTimestamp)
                            .takeIf { it >= watchdog.timeoutMs }
                    // warned means the owner is told once per stall rather than once per round,
                    // until a gap below the timeout clears the flag.
                    if (value != null && !warned) {
                        warned = true
                        val result = watchdog.owner
                        val trace = Looper.getMainLooper().thread.stackTrace
                        // At most 25 frames of the main thread's current stack are joined with "
                        // <- " and passed as the second argument to the owner.
                        val size = minOf(25, trace.size)
                        val preview = trace.take(size)
                        result(
                            value,
                            preview.joinToString(" <- ") { it.toString() },
                        )
                    } else if (value == null) {
                        // A delay below the timeout re-arms the warning.
                        warned = false
                    }
                }
            }
        }
    }
}
