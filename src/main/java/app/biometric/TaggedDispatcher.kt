/*
 * Bundles many unrelated callback roles into one class: each constructor stores a numeric tag and
 * a target object, and each method casts target to the one type it needs, so only the methods that
 * match how the instance was built can be called without a ClassCastException. Some roles read the
 * tag as well, such as onSuccess and onChanged. The remaining methods cover bcrypt hashing and
 * verification, reflection descriptor visiting, camera session cleanup, bounds of detected shapes,
 * a regex cache, a compare-and-set status cell, parcel writes and biometric UI updates. The
 * verification path runs from verifyHash to verify to hashPassword.
 */
package app.biometric

import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.widget.EditText
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import async.AsyncCallback
import barcode.BarcodeData
import bcrypt.BcryptEngine
import bcrypt.Defaults
import bcrypt.FormatException
import bcrypt.HashVersion
import bcrypt.HasherOptions
import bcrypt.VerifyResult
import biometric.BiometricFragment
import biometric.BiometricTask
import biometric.BiometricViewModel
import biometric.FingerprintFragment
import biometric.IconAnimator
import bytes.ByteWrapper
import camera.QuirkSet
import collections.LruHashMap
import compat.CaptureSession
import compat.EditTextHelper
import config.ConfigExtras
import config.ConfigProvider
import config.ConfigResult
import declarations.DeclarationVisitor
import declarations.FunctionDescriptor
import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.PackageFragmentDescriptor
import descriptors.PackageViewDescriptor
import descriptors.PropertyDescriptor
import descriptors.PropertyGetterDescriptor
import descriptors.PropertySetterDescriptor
import descriptors.ReceiverParameterDescriptor
import descriptors.TypeAliasDescriptor
import descriptors.TypeParameterDescriptor
import descriptors.ValueParameterDescriptor
import detection.DetectedShape
import errors.ReflectionError
import executors.DefaultExecutor
import flow.Flows
import flow.StateCell
import futures.ResultCallback
import listeners.Listener
import models.DefaultModel
import modules.ModuleDescriptor
import reflection.DeclarationContainer
import reflection.MutableProperty0
import reflection.MutableProperty1
import reflection.MutableProperty2
import reflection.Property0
import reflection.Property1
import reflection.Property2
import reflection.ReflectFunction
import regex.PatternCache
import remote.RemoteListener
import remote.RemoteListenerProxy
import sources.ValueSource
import status.DoneStatus
import status.IdleStatus
import status.RankedStatus
import status.SettledStatus
import status.Status
import store.StateRepository
import store.StateStream
import tasks.CompletionListener
import tasks.SuccessListener
import units.PackedUnit
import units.UnitType
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.Objects
import java.util.concurrent.Executor
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

class TaggedDispatcher : CompletionListener, BarcodeData, AsyncCallback, DeclarationVisitor, SuccessListener,
    Observer<Any?>, ResultCallback, ValueSource, Listener {

    /**
     * Set once by a constructor; onSuccess and onChanged branch on it, and the other methods
     * ignore it.
     */
    @JvmField
    val tag: Int

    /**
     * Holds the object each method casts to its own expected type, so it must match the
     * constructor and tag used.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so any method that casts target needs it assigned through the field
     * afterwards.
     */
    constructor(tag: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
        this.tag = tag
    }

    constructor(obj: Any?, tag: Int) {
        this.tag = tag
        this.target = obj
    }

    /**
     * Tag 9 pairs with the descriptor visitor methods, which cast target to DeclarationContainer.
     */
    constructor(container: DeclarationContainer) {
        this.tag = 9
        this.target = container
    }

    /**
     * Tag 20 stores the CaptureSessionOnClosedNotCalledQuirk instance, null if the set lacks it;
     * any other tag stores the a field of AeFpsRangeLegacyQuirk, or null if that quirk is absent.
     */
    constructor(quirks: QuirkSet, param: Int) {
        this.tag = param
        when (param) {
            20 -> {
                target = quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
            }
            else -> {
                val q = quirks.get(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?
                target = q?.a
            }
        }
    }

    /**
     * Tag 4 builds the cache for compilePattern, tag 7 the status cell for currentState and
     * updateState, tag 8 a main-thread handler, tag 21 the charset for verifyHash; every other tag
     * gets a DefaultModel.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            4 -> {
                val cache = PatternCache()
                cache.entries = LruHashMap<String, Pattern>(134, 0.75f, true)
                target = cache
            }
            7 -> target = Flows.newStateCell(IdleStatus)
            8 -> target = Handler.createAsync(Looper.getMainLooper())
            21 -> target = Defaults.CHARSET
            else -> target = DefaultModel()
        }
    }

    /**
     * Tag 18 wraps the given EditText in an EditTextHelper.
     */
    constructor(text: EditText) {
        this.tag = 18
        target = EditTextHelper(text)
    }

    companion object {
        /**
         * Hashes rawPassword with the given version, cost and 16-byte salt and compares the raw
         * hash to userInfo; userInfo must be non-null or requireNonNull throws. The result is
         * always built with formatted true and a null message, with isMatch from the comparison.
         */
        @JvmStatic
        fun hashPassword(
            version: HashVersion,
            setup: HasherOptions?,
            rawPassword: ByteArray,
            cost: Int,
            salt: ByteArray,
            userInfo: ByteArray?
        ): VerifyResult {
            val random = SecureRandom()
            val charset: Charset = Defaults.CHARSET
            // Cost is a log2 work factor, so only 4 through 31 pass; 3 or 32 throw before any
            // hashing.
            if (cost > 31 || cost < 4) {
                throw IllegalArgumentException("cost factor must be between 4 and 31, was $cost")
            }
            if (salt.size != 16) {
                throw IllegalArgumentException("salt must be exactly 16 bytes, was ${salt.size}")
            }
            val is2y = version.appendNullTerminator
            // An empty password is allowed only when a null terminator will be appended, since the
            // hashed input is then at least one byte long.
            if (!is2y && rawPassword.isEmpty()) {
                throw IllegalArgumentException("provided password must at least be length 1 if no null terminator is appended")
            }

            // Rejects any password over 72 bytes; a 72-byte password still passes and becomes 73
            // bytes once the terminator is added.
            if (rawPassword.size > 72 && rawPassword.size >= 72) {
                throw IllegalArgumentException("password must not be longer than 72 bytes plus null terminator encoded in utf-8, was ${rawPassword.size}")
            }

            val passwordHasher = ByteWrapper.wrap(rawPassword)
            // Either branch yields a fresh array, so the finally block below wipes a copy and
            // never the caller's rawPassword.
            val passwordSha = if (is2y) {
                // Append a zero byte as null terminator.
                val term = ByteWrapper.wrap(byteArrayOf(0)).array
                Objects.requireNonNull(term, "the second byte array must not be null")
                val partsArray = arrayOf(passwordHasher.array, term)
                // Sums the part lengths first so the combined array is sized exactly, for example
                // 5 password bytes plus 1 terminator gives 6.
                var totalLen = 0
                for (part in partsArray) totalLen += part.size
                val combined = ByteArray(totalLen)
                var pos = 0
                for (part in partsArray) {
                    System.arraycopy(part, 0, combined, pos, part.size)
                    pos += part.size
                }
                passwordHasher.factory.create(combined, passwordHasher.byteOrder)
            } else {
                val source = passwordHasher.array
                val copy = ByteArray(source.size)
                System.arraycopy(source, 0, copy, 0, source.size)
                passwordHasher.factory.create(copy, passwordHasher.byteOrder)
            }
            val passwordBytes = passwordSha.array

            // The round count doubles per cost step, for example cost 10 gives 1 shl 10 = 1024
            // iterations.
            val iterations = 1L shl cost
            val hashData = try {
                var bcryptInput: ByteArray = BcryptEngine.hashRaw(iterations, salt, passwordBytes)
                // Forces the raw hash to exactly 23 bytes: a 24-byte result keeps its first 23,
                // and a shorter one is zero-padded to 23.
                if (version.useOnly23Bytes) {
                    val inputHasher = ByteWrapper.wrap(bcryptInput)
                    var inputBytes = inputHasher.array
                    if (inputBytes.size != 23) {
                        val resized = ByteArray(23)
                        System.arraycopy(inputBytes, 0, resized, 0, min(inputBytes.size, 23))
                        inputBytes = resized
                    }
                    bcryptInput = inputHasher.factory.create(inputBytes, inputHasher.byteOrder).array
                }
                bcrypt.HashData(cost, version, salt, bcryptInput)
            } finally {
                // Runs whether hashing succeeds or throws, so the password copy never outlives
                // this call.
                ByteWrapper.wrapNullSafe(passwordBytes).mutable().secureWipe()
            }

            val correctHasher = ByteWrapper.wrap(hashData.rawHash)
            Objects.requireNonNull(userInfo)
            // Compares the freshly computed raw hash with the expected one passed in as userInfo,
            // using ByteWrapper's equalsConstantTime.
            val isMatch = correctHasher.equalsConstantTime(userInfo)

            return VerifyResult(hashData, true, isMatch, null)
        }
    }

    override fun visitPackageFragment(descriptor: PackageFragmentDescriptor, data: Any?): Any? = null

    override fun visitModule(descriptor: ModuleDescriptor, data: Any?): Any? = null

    override fun visitValueParameter(descriptor: ValueParameterDescriptor, data: Any?): Any? = null

    /**
     * Builds a property reference whose arity is the receiver count, for example a member
     * extension with both receivers maps to Property2, or MutableProperty2 when mutable.
     */
    override fun visitProperty(descriptor: PropertyDescriptor, data: Any?): Any? {
        // The number of receivers selects the property arity.
        val receiverCount = (if (descriptor.extensionReceiver != null) 1 else 0) +
            (if (descriptor.dispatchReceiver != null) 1 else 0)
        // Needs target to be a DeclarationContainer, as set by the tag 9 constructor.
        val container = target as DeclarationContainer
        if (descriptor.isMutable) {
            when (receiverCount) {
                0 -> return MutableProperty0(container, descriptor)
                1 -> return MutableProperty1(container, descriptor)
                2 -> return MutableProperty2(container, descriptor)
            }
        } else {
            when (receiverCount) {
                0 -> return Property0(container, descriptor)
                1 -> return Property1(container, descriptor)
                2 -> return Property2(container, descriptor)
            }
        }
        throw ReflectionError("Unsupported property: $descriptor")
    }

    /**
     * Expects target to be a CaptureSession; surfaces are released and nulled under each session's
     * own lock, so a second call finds null and releases nothing.
     */
    override fun cancelAll(throwable: Throwable) {
        val t = target as CaptureSession
        // Release the surfaces held by this session and by every session created before it.
        synchronized(t.lock) {
            if (t.heldSurfaces != null) {
                for (f in t.heldSurfaces) {
                    f.release()
                }
                t.heldSurfaces = null
            }
        }
        t.closeTracker.reset()

        val c = t.repository
        // Walks a snapshot in creation order and stops at this session, so sessions created after
        // it are left alone; if this session is absent, every session in the snapshot is cleared.
        for (e in c.snapshotCreatingSessions()) {
            if (e === t) break
            synchronized(e.lock) {
                if (e.heldSurfaces != null) {
                    for (f in e.heldSurfaces) f.release()
                    e.heldSurfaces = null
                }
            }
            e.closeTracker.reset()
        }
        // Removal happens under the repository lock, after the cleanup above.
        synchronized(c.lock) {
            c.creatingSessions.remove(t)
        }
    }

    override fun visitPropertyGetter(descriptor: PropertyGetterDescriptor, data: Any?): Any? =
        visitFunction(descriptor, data)

    override fun visitPackageView(descriptor: PackageViewDescriptor, data: Any?): Any? = null

    /**
     * Returns the smallest rectangle around the shape's points, for example points (1,5) and (4,2)
     * give left 1, top 2, right 4, bottom 5. Null points give null; an empty array keeps the
     * sentinel values.
     */
    override fun getBounds(): Rect? {
        val points = (target as DetectedShape).points ?: return null
        var left = Int.MAX_VALUE
        var right = Int.MIN_VALUE
        var top = Int.MAX_VALUE
        var bottom = Int.MIN_VALUE
        for (p in points) {
            left = min(left, p.x)
            right = max(right, p.x)
            top = min(top, p.y)
            bottom = max(bottom, p.y)
        }
        return Rect(left, top, right, bottom)
    }

    override fun onComplete() {
        // Needs target to be a RemoteListenerProxy; the parcel is recycled even if transact
        // throws, and a RemoteException is caught and dropped.
        val listener = target as RemoteListener
        try {
            val proxy = listener as RemoteListenerProxy
            val parcel = proxy.obtainRequest()
            try {
                // One-way binder call with transaction code 2.
                proxy.remote.transact(2, parcel, null, 1)
            } finally {
                parcel.recycle()
            }
        } catch (e: RemoteException) {
        }
    }

    override fun label(): String? = (target as DetectedShape).label

    override fun visitPropertySetter(descriptor: PropertySetterDescriptor, data: Any?): Any? =
        visitFunction(descriptor, data)

    /**
     * Packs the provider's entries with a fresh ConfigExtras; an empty map throws
     * IllegalArgumentException without a message.
     */
    fun to_create(): ConfigResult {
        val map = (target as ConfigProvider).entries()
        val config = ConfigExtras()
        val config2 = ConfigResult()
        if (map.isEmpty()) {
            throw IllegalArgumentException()
        }
        config2.entries = map
        config2.extras = config
        return config2
    }

    override fun width(): Int = (target as DetectedShape).width

    override fun depth(): Int = (target as DetectedShape).depth

    override fun to_display(): Array<Point>? = (target as DetectedShape).points

    override fun visitConstructor(descriptor: ConstructorDescriptor, data: Any?): Any? =
        visitFunction(descriptor, data)

    /**
     * Suspends until Flows.first yields a value from a StateStream built over the repository's
     * state.
     */
    override suspend fun awaitValue(): Any? {
        val state = (target as StateRepository).state
        return Flows.first(StateStream(state, 0))
    }

    /**
     * Getters, setters and constructors also route here, so each becomes a ReflectFunction over
     * the same container.
     */
    override fun visitFunction(descriptor: FunctionDescriptor, data: Any?): Any? =
        ReflectFunction(target as DeclarationContainer, descriptor)

    /**
     * Both write helpers need target to be a Parcel.
     */
    fun writeByte(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    fun writeFloat(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    /**
     * Writes one code byte, then the float only when the unit type is non-zero; a non-zero type
     * matching neither known constant gets code 0 yet is still followed by the float.
     */
    fun writeTextUnit(value: Long) {
        // Unit type code: 0 unspecified, 1 and 2 for the two known unit types.
        val type = PackedUnit.typeOf(value)
        var code = 0
        if (!UnitType.isSame(type, 0L)) {
            if (UnitType.isSame(type, 4294967296L)) {
                code = 1
            } else if (UnitType.isSame(type, 8589934592L)) {
                code = 2
            }
        }
        writeByte(code.toByte())
        if (!UnitType.isSame(PackedUnit.typeOf(value), 0L)) {
            writeFloat(PackedUnit.valueOf(value))
        }
    }

    /**
     * Only tag 10 acts: it forwards to the target's onComplete and ignores the result value; other
     * tags do nothing.
     */
    override fun onSuccess(result: Any?) {
        when (tag) {
            10 -> (target as CompletionListener).onComplete()
            else -> {}
        }
    }

    override fun visitReceiverParameter(descriptor: ReceiverParameterDescriptor, data: Any?): Any? = null

    /**
     * Needs the tag 7 constructor, whose cell starts at IdleStatus.
     */
    fun currentState(): Status = (target as StateCell).value as Status

    /**
     * Needs the tag 4 cache. The lookup and the insert each lock the cache, while compiling
     * happens outside the lock, so two threads may compile the same regex and the later put wins;
     * both return an equivalent pattern.
     */
    fun compilePattern(regex: String): Pattern {
        val cache = target as PatternCache
        var cached: Any?
        synchronized(cache) {
            @Suppress("UNCHECKED_CAST")
            cached = (cache.entries as LruHashMap<String, Pattern>)[regex]
        }
        var pattern = cached as Pattern?
        if (pattern == null) {
            pattern = Pattern.compile(regex)
            val cache2 = target as PatternCache
            synchronized(cache2) {
                @Suppress("UNCHECKED_CAST")
                (cache2.entries as LruHashMap<String, Pattern>).put(regex, pattern)
            }
        }
        return pattern!!
    }

    override fun visitClass(descriptor: ClassDescriptor, data: Any?): Any? = null

    /**
     * Parses the stored hash for version, cost, salt and raw hash, then re-hashes the password
     * with those values and compares. A malformed hash gives a result with no data, formatted
     * false, no match and the parser's message.
     */
    fun verify(password: ByteArray, bcryptHash: ByteArray): VerifyResult {
        try {
            val hashData = HashVersion.DEFAULT.parser.parse(bcryptHash)
            val version = hashData.version
            Objects.requireNonNull(version)
            return hashPassword(version, HasherOptions(), password, hashData.cost, hashData.salt, hashData.rawHash)
        } catch (e: FormatException) {
            val message = e.message
            return VerifyResult(null, false, false, message)
        }
    }

    override fun visitTypeAlias(descriptor: TypeAliasDescriptor, data: Any?): Any? = null

    /**
     * Retries a compare-and-set until it wins. Done or Idle is replaced by any state, Ranked only
     * by a strictly higher priority (priority 3 held, 5 offered, gives 5; 3 offered keeps 3),
     * Settled never, and any other status throws.
     */
    fun updateState(state: Status) {
        var flow: StateCell
        var current: Any?
        var next: Status
        do {
            flow = target as StateCell
            current = flow.value
            next = current as Status
            if (!(next is DoneStatus || next == IdleStatus)) {
                if (next !is RankedStatus) {
                    if (next !is SettledStatus) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Settled states stay as they are.
                    continue
                }
                // A ranked state is only replaced by one of higher priority.
                if (state.priority <= next.priority) {
                    // Inside do-while, continue jumps to the condition with next still equal to
                    // current, so the compare-and-set writes back the same value and ends the loop
                    // unchanged, or retries if another thread changed the cell meanwhile.
                    continue
                }
            }
            next = state
        } while (!flow.compareAndSet(current, next))
    }

    override fun visitTypeParameter(descriptor: TypeParameterDescriptor, data: Any?): Any? = null

    /**
     * Tag 12 treats value as a failure flag for a BiometricFragment target; any other tag treats
     * it as a new fingerprint state for a FingerprintFragment target.
     */
    override fun onChanged(value: Any?) {
        when (tag) {
            // A false flag does nothing; true reports the failure and then resets the flag.
            12 -> if (value as Boolean) {
                val fragment = target as BiometricFragment
                if (fragment.isUsingFingerprintDialog()) {
                    fragment.showFingerprintErrorMessage(fragment.getString(2131822027))
                }
                val viewModel = fragment.viewModel
                if (!viewModel.awaitingResult) {
                    Log.w("BiometricFragment", "Failure not sent to client. Client is not awaiting a result.")
                } else {
                    // Falls back to a DefaultExecutor when the client supplied none.
                    val executor: Executor? = viewModel.clientExecutor
                    (executor ?: DefaultExecutor()).execute(BiometricTask(fragment, 0))
                }
                val viewModel2 = fragment.viewModel
                // Creates the LiveData on first use so updateValue always has a holder to reset to
                // false.
                if (viewModel2.failurePending == null) {
                    viewModel2.failurePending = MutableLiveData<Boolean>()
                }
                BiometricViewModel.updateValue(viewModel2.failurePending, false)
            }
            else -> {
                val newState = value as Int
                val fragment = target as FingerprintFragment
                val handler = fragment.handler
                val resetTask = fragment.resetTask
                // Cancels the pending reset before handling the change; it is posted again at the
                // end, so each change pushes the reset 2000 ms later.
                handler.removeCallbacks(resetTask)
                if (fragment.fingerprintIcon != null) {
                    val previousState = fragment.viewModel.fingerprintState
                    val context = fragment.context
                    var drawable: Drawable? = null
                    if (context == null) {
                        Log.w("FingerprintFragment", "Unable to get asset. Context is null.")
                    } else {
                        var iconRes = 2131230937
                        // Picks the icon by transition: 0 to 1, 2 to 1 and 1 to 3 use the first
                        // resource, 1 to 2 the second, and any other pair loads nothing, so icon
                        // and stored state stay as they were.
                        if (previousState != 0 || newState != 1) {
                            if (previousState == 1 && newState == 2) {
                                iconRes = 2131230936
                                drawable = context.getDrawable(iconRes)
                            } else if (previousState == 2 && newState == 1 || previousState == 1 && newState == 3) {
                                drawable = context.getDrawable(iconRes)
                            }
                        } else {
                            drawable = context.getDrawable(iconRes)
                        }
                    }
                    if (drawable != null) {
                        fragment.fingerprintIcon.setImageDrawable(drawable)
                        // Only 1 to 2 and 2 to 1 animate; 0 to 1 and 1 to 3 set the icon still.
                        if ((previousState != 0 || newState != 1) &&
                            (previousState == 1 && newState == 2 || previousState == 2 && newState == 1)
                        ) {
                            IconAnimator.animate(drawable)
                        }
                        // The state is stored only when an icon was set, so the next transition is
                        // judged from the last drawn state.
                        fragment.viewModel.fingerprintState = newState
                    }
                }
                val helpView = fragment.helpMessageView
                if (helpView != null) {
                    // State 2 shows the help text in the error color; every other state uses the
                    // normal color.
                    helpView.setTextColor(if (newState == 2) fragment.errorTextColor else fragment.normalTextColor)
                }
                fragment.handler.postDelayed(resetTask, 2000L)
            }
        }
    }

    /**
     * Needs the tag 21 constructor so target is the default charset used to encode both the
     * password and the hash string.
     */
    fun verifyHash(bcryptHash: String, password: CharArray): VerifyResult {
        val hashChars = bcryptHash.toCharArray()
        val charset = target as Charset
        var passwordBytes: ByteArray? = null
        var hashBytes: ByteArray? = null
        try {
            passwordBytes = ByteWrapper.from(charset, password).array
            hashBytes = ByteWrapper.from(charset, hashChars).array
            return verify(passwordBytes, hashBytes)
        } finally {
            // Wipe both encoded copies, also when encoding or verification fails.
            ByteWrapper.wrapNullSafe(passwordBytes).mutable().secureWipe()
            ByteWrapper.wrapNullSafe(hashBytes).mutable().secureWipe()
        }
    }
}
