package app.childhome;

import app.dashboard2.DeviceDetailsState;
import app.dashboard2.EntryListKt;
import app.dashboard2.RuleState;
import app.dashboard2.ScreenState;

import com.welleren.data.model.Device;

import java.util.List;

/**
 * Zero-argument action whose behaviour is picked by $r8$classId. Each case reads or writes the two
 * states and always returns the same unit value. Ids above 11 fall to the default branch.
 */
public final class UiStateAction implements kotlin.jvm.functions.Function0 {
    // Selects which state update this action performs.
    public final int $r8$classId;
    public final androidx.compose.runtime.MutableState primaryState;
    public final androidx.compose.runtime.MutableState secondaryState;

    public UiStateAction(int i, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2) {
        this.$r8$classId = i;
        this.primaryState = mutableState;
        this.secondaryState = mutableState2;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableState mutableState = this.secondaryState;
        androidx.compose.runtime.MutableState mutableState2 = this.primaryState;
        switch (this.$r8$classId) {
            case 0:
                // The flag is cleared before the stored callback runs, and the slot is emptied
                // afterwards, so a second invoke finds null and runs nothing. Case 4 does the
                // same.
                mutableState2.setValue(Boolean.FALSE);
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) mutableState.getValue();
                if (function0 != null) {
                    function0.invoke();
                }
                mutableState.setValue(null);
                return unit;
            case 1:
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue(null);
                return unit;
            case 2:
                mutableState2.setValue("");
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 3:
                mutableState2.setValue(null);
                mutableState.setValue("");
                return unit;
            case 4:
                mutableState2.setValue(Boolean.FALSE);
                kotlin.jvm.functions.Function0 function02 = (kotlin.jvm.functions.Function0) mutableState.getValue();
                if (function02 != null) {
                    function02.invoke();
                }
                mutableState.setValue(null);
                return unit;
            case 5:
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue(null);
                return unit;
            case 6:
                // Throws ClassCastException if the primary state does not hold a RuleState. Only a
                // disabled rule resets the secondary flag; an enabled one leaves it untouched.
                if (!((RuleState) mutableState2.getValue()).enabled) {
                    mutableState.setValue(Boolean.FALSE);
                }
                return unit;
            case 7:
                Device device = ((DeviceDetailsState) mutableState2.getValue()).getDevice();
                // Nothing is written unless both the device and its user id are present.
                if (device != null) {
                    Number id = device.getUser_id();
                    if (id != null) {
                        int intValue = id.intValue();
                        String name = device.getUser_name();
                        // Fall back to the device name when the user name is blank.
                        if (kotlin.text.StringsKt.isBlank(name)) {
                            name = device.getName();
                        }
                        mutableState.setValue(new ScreenState(intValue, name, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.MapsKt.emptyMap()));
                    }
                }
                return unit;
            case 8:
                if (!((Boolean) mutableState2.getValue()).booleanValue()) {
                    mutableState.setValue(null);
                }
                return unit;
            case 9:
                mutableState2.setValue(null);
                mutableState.setValue(null);
                return unit;
            case 10:
                androidx.compose.runtime.MutableState mutableState3 = mutableState2;
                // An entry that normalizes to null or is already in the list is dropped. The input
                // is cleared either way.
                String entry = EntryListKt.normalizeEntry((String) mutableState3.getValue());
                if (entry != null && !((List) mutableState.getValue()).contains(entry)) {
                    mutableState.setValue(kotlin.collections.CollectionsKt.plus((java.util.Collection) mutableState.getValue(), entry));
                }
                mutableState3.setValue("");
                return unit;
            case 11:
                androidx.compose.runtime.MutableState mutableState4 = mutableState2;
                mutableState4.setValue(Boolean.valueOf(!((Boolean) mutableState4.getValue()).booleanValue()));
                // The flag is read back after toggling, so the text is cleared only when the
                // toggle turned it off.
                if (!((Boolean) mutableState4.getValue()).booleanValue()) {
                    mutableState.setValue("");
                }
                return unit;
            default:
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue("");
                return unit;
        }
    }
}
