/*
 * Defers a call to one of sixteen composables chosen by kind, with the arguments packed into
 * primary, secondary, number, flag and mask. Four constructors fix kind to 13, 15, 1 or 5 and give
 * the shared fields the meaning that branch expects. The fifth constructor takes kind from its
 * caller and serves the screens called with a Function0, a boolean, a view model and two ints.
 * invoke needs a Composer as its first argument and casts the fields back per branch.
 */
package app.childhome;

import androidx.compose.runtime.Composer;
import app.biometric.ui.BlockScreenKt;
import app.biometric.ui.ChatCaptureScreenKt;
import app.biometric.ui.QuirkWorkHelper;
import app.biometric.ui.ReportScreenKt;
import app.biometric.ui.RequestScreensKt;
import app.biometric.ui.SettingsScreenKt;
import app.biometric.ui.SleepScreenKt;
import app.biometric.ui.ToggleSettingAction;
import app.calllog.CallLogUi;
import app.calllog.EventViews;
import app.calllog.StepItemKt;
import app.calllog.WindowScreensKt;
import app.dashboard2.ActionViewModel;
import app.dashboard2.AlertsScreenKt;
import app.dashboard2.AlertsViewModel;
import app.dashboard2.AppListScreenKt;
import app.dashboard2.AppListState;
import app.dashboard2.CallLogViewModel;
import app.dashboard2.ChatCaptureViewModel;
import app.dashboard2.ChildSummaryViewModel;
import app.dashboard2.DeviceSettingsViewModel;
import app.dashboard2.GeofenceViewModel;
import app.dashboard2.QuirkWorkViewModel;
import app.dashboard2.ReportViewModel;
import app.dashboard2.SettingsViewModel;
import app.dashboard2.SleepViewModel;
import app.dashboard2.SummaryMapper;
import app.dashboard2.WindowsViewModel;
import app.focus.OptionListKt;
import app.onboarding.OnboardingStep;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ComposeSectionLambda implements Function2 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    /**
     * For kinds 0, 2 to 12 and 14 this is the value given changed bits; for kinds 1, 13 and 15 it
     * is a plain int argument, and mask supplies the changed bits instead.
     */
    public final int number;
    public final boolean flag;
    /**
     * Passed as the trailing int to the view-model screens and AppListScreen, and used as the
     * changed bits in kinds 1, 13 and 15.
     */
    public final int mask;

    /**
     * Kind 13: primary and secondary are the two strings for LabelValueRow, and number is its int
     * argument.
     */
    public ComposeSectionLambda(int number, int mask, String primary, String secondary, boolean flag) {
        kind = 13;
        this.primary = primary;
        this.secondary = secondary;
        this.number = number;
        this.flag = flag;
        this.mask = mask;
    }

    /**
     * Kind 15: number comes first in the OptionList call, primary is the list, and secondary is
     * the Function1 handed to it.
     */
    public ComposeSectionLambda(int number, List primary, boolean flag, Function1 secondary, int mask) {
        kind = 15;
        this.number = number;
        this.primary = primary;
        this.flag = flag;
        this.secondary = secondary;
        this.mask = mask;
    }

    /**
     * Kind 1: the step sits in secondary and its Function0 in primary, the reverse of what the
     * field names suggest.
     */
    public ComposeSectionLambda(OnboardingStep secondary, int number, boolean flag, Function0 primary, int mask) {
        kind = 1;
        this.secondary = secondary;
        this.number = number;
        this.flag = flag;
        this.primary = primary;
        this.mask = mask;
    }

    /**
     * Kind 5 is the only branch whose primary is not a Function0; AppListScreen takes the state
     * and the view model before the flag.
     */
    public ComposeSectionLambda(AppListState primary, DeviceSettingsViewModel secondary, boolean flag, int number, int mask) {
        kind = 5;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
        this.number = number;
        this.mask = mask;
    }

    /**
     * Used for kinds 0, 2 to 4, 6 to 12 and 14. The caller must pair kind with a view model of the
     * type that branch casts to, or invoke throws ClassCastException.
     */
    public ComposeSectionLambda(Function0 primary, boolean flag, androidx.lifecycle.ViewModel secondary, int number, int mask, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.flag = flag;
        this.secondary = secondary;
        this.number = number;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        switch (this.kind) {
            case 0:
                // Worked case: number = 0 gives 0 | 1 = 1 before d0, while mask goes through
                // unchanged as the final argument.
                int d02 = y0.d_2.d0(this.number | 1);
                BlockScreenKt.BlockScreen((Function0) this.primary, this.flag, (BlockViewModel) this.secondary, composer, d02, this.mask);
                return Unit.INSTANCE;
            case 1:
                int d03 = y0.d_2.d0(this.mask | 1);
                StepItemKt.StepItem((OnboardingStep) this.secondary, this.number, this.flag, (Function0) this.primary, composer, d03);
                return Unit.INSTANCE;
            case 2:
                int d04 = y0.d_2.d0(this.number | 1);
                EventViews.ActionScreen((Function0) this.primary, this.flag, (ActionViewModel) this.secondary, composer, d04, this.mask);
                return Unit.INSTANCE;
            case 3:
                int d05 = y0.d_2.d0(this.number | 1);
                CallLogUi.HistoryScreen((Function0) this.primary, this.flag, (CallLogViewModel) this.secondary, composer, d05, this.mask);
                return Unit.INSTANCE;
            case 4:
                int d06 = y0.d_2.d0(this.number | 1);
                WindowScreensKt.WindowsScreen((Function0) this.primary, this.flag, (WindowsViewModel) this.secondary, composer, d06, this.mask);
                return Unit.INSTANCE;
            case 5:
                int d07 = y0.d_2.d0(this.number | 1);
                AppListScreenKt.AppListScreen((AppListState) this.primary, (DeviceSettingsViewModel) this.secondary, this.flag, composer, d07, this.mask);
                return Unit.INSTANCE;
            case 6:
                int d08 = y0.d_2.d0(this.number | 1);
                SettingsScreenKt.SettingsScreen((Function0) this.primary, this.flag, (SettingsViewModel) this.secondary, composer, d08, this.mask);
                return Unit.INSTANCE;
            case 7:
                int d09 = y0.d_2.d0(this.number | 1);
                RequestScreensKt.GeofenceScreen((Function0) this.primary, this.flag, (GeofenceViewModel) this.secondary, composer, d09, this.mask);
                return Unit.INSTANCE;
            case 8:
                int d010 = y0.d_2.d0(this.number | 1);
                QuirkWorkHelper.ScreenWithBackHandler((Function0) this.primary, this.flag, (QuirkWorkViewModel) this.secondary, composer, d010, this.mask);
                return Unit.INSTANCE;
            case 9:
                int d011 = y0.d_2.d0(this.number | 1);
                ReportScreenKt.ReportScreen((Function0) this.primary, this.flag, (ReportViewModel) this.secondary, composer, d011, this.mask);
                return Unit.INSTANCE;
            case 10:
                int d012 = y0.d_2.d0(this.number | 1);
                AlertsScreenKt.AlertsScreen((Function0) this.primary, this.flag, (AlertsViewModel) this.secondary, composer, d012, this.mask);
                return Unit.INSTANCE;
            case 11:
                int d013 = y0.d_2.d0(this.number | 1);
                ChatCaptureScreenKt.ChatCaptureScreen((Function0) this.primary, this.flag, (ChatCaptureViewModel) this.secondary, composer, d013, this.mask);
                return Unit.INSTANCE;
            case 12:
                int d014 = y0.d_2.d0(this.number | 1);
                SleepScreenKt.SleepScreen((Function0) this.primary, this.flag, (SleepViewModel) this.secondary, composer, d014, this.mask);
                return Unit.INSTANCE;
            case 13:
                // As in kinds 1 and 15, the changed bits come from mask here, because number is
                // one of LabelValueRow's own arguments.
                int d015 = y0.d_2.d0(this.mask | 1);
                ToggleSettingAction.LabelValueRow((String) this.primary, (String) this.secondary, this.number, this.flag, composer, d015);
                return Unit.INSTANCE;
            case 14:
                int d016 = y0.d_2.d0(this.number | 1);
                SummaryMapper.ChildSummaryScreen((Function0) this.primary, this.flag, (ChildSummaryViewModel) this.secondary, composer, d016, this.mask);
                return Unit.INSTANCE;
            // Kind 15 and any value not listed above reach this branch.
            default:
                int d017 = y0.d_2.d0(this.mask | 1);
                OptionListKt.OptionList(this.number, (List) this.primary, this.flag, (Function1) this.secondary, composer, d017);
                return Unit.INSTANCE;
        }
    }
}
