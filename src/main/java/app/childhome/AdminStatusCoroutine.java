/*
 * Checks whether the app holds device-admin rights and writes the answer into a Compose state,
 * packaged as a coroutine body. The constructor captures the policy manager, the admin component,
 * the context and the target state. create copies these onto a new instance for each run, and
 * invoke builds that instance and calls invokeSuspend straight away. Nothing in the body suspends,
 * so one call to invoke does the whole job.
 */
package app.childhome;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import androidx.compose.runtime.MutableState;
import app.calllog.ResultUtils;
import com.welleren.service.DeviceOwnerPolicy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AdminStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DevicePolicyManager policyManager;
    public final ComponentName adminComponent;
    public final Context context;
    public final MutableState status;

    public AdminStatusCoroutine(DevicePolicyManager devicePolicyManager, ComponentName componentName, Context context, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.policyManager = devicePolicyManager;
        this.adminComponent = componentName;
        this.context = context;
        this.status = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdminStatusCoroutine(this.policyManager, this.adminComponent, this.context, this.status, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdminStatusCoroutine adminStatusCoroutine = (AdminStatusCoroutine) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        adminStatusCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        Boolean boolValueOf = Boolean.FALSE;
        // The state becomes TRUE when DevicePolicyManager reports the component as an active admin
        // or when DeviceOwnerPolicy.isDeviceOwner returns true for the context. The second check
        // is skipped once the first holds, and FALSE is written only when both fail.
        if (this.policyManager.isAdminActive(this.adminComponent) || DeviceOwnerPolicy.isDeviceOwner(this.context)) {
            boolValueOf = Boolean.TRUE;
        }
        this.status.setValue(boolValueOf);
        return Unit.INSTANCE;
    }
}
