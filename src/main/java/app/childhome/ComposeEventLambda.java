/*
 * Stores one argument and a changed value so that any of thirty single-argument composables can be
 * called later through Function2. The constructor fixes kind, target and changed. invoke, given
 * the Composer as its first argument, switches on kind and casts target to the parameter type of
 * the chosen composable. It then forwards the composer together with changed after its low bit is
 * set and it is passed through d0. Because every field is final, each invocation repeats the same
 * call with the same arguments.
 */
package app.childhome;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.compose.runtime.Composer;
import app.biometric.ui.AppScreensKt;
import app.biometric.ui.DashboardScreenKt;
import app.biometric.ui.DrivingScreenKt;
import app.biometric.ui.ErrorContent;
import app.biometric.ui.FontSizes;
import app.biometric.ui.MemberScreenKt;
import app.biometric.ui.OptionPickerKt;
import app.biometric.ui.RequestScreensKt;
import app.biometric.ui.StatusCardKt;
import app.biometric.ui.ToggleSettingAction;
import app.calllog.ActionLogScreen;
import app.calllog.CancelScreenKt;
import app.calllog.CoinComposables;
import app.calllog.DashboardHomeKt;
import app.calllog.FocusSessionKt;
import app.calllog.OnboardingPageKt;
import app.calllog.PartnerScreenKt;
import app.calllog.SummaryCardKt;
import app.calllog.WindowScreensKt;
import app.dashboard.FamilyMemberKt;
import app.dashboard2.AdbSetupKt;
import app.dashboard2.DashboardViewModel;
import app.dashboard2.DashboardViewModel2;
import app.dashboard2.DeviceHealthKt;
import app.dashboard2.DeviceInfoState;
import app.dashboard2.DrivingViewModel;
import app.dashboard2.SocialUsage;
import app.dashboard2.SocialUsageKt;
import app.dashboard2.StatusItem;
import app.dashboard2.SummaryCardState;
import app.dashboard2.WindowEntry;
import app.dashboard2.FamilyMember;
import app.focus.CancelViewModel;
import app.focus.FocusSession;
import app.focus.OnboardingViewModel;
import app.focus.PartnerViewModel;
import app.focus.SelfStepUpScreenKt;
import app.onboarding.OnboardingPage;
import app.streak.StreakCardKt;
import app.ui.devices.DeviceScreensKt;
import app.ui.usage.UsageScreens;
import com.welleren.data.api.CoinEventDto;
import com.welleren.data.api.RoleDto;
import com.welleren.data.api.TeamDto;
import com.welleren.data.api.WindowsDiskDto;
import com.welleren.data.model.BatteryUsageDto;
import com.welleren.data.model.DataUsageSummaryDto;
import com.welleren.data.model.DeviceActionLogDto;
import com.welleren.data.model.DeviceHealthDto;
import com.welleren.data.model.SelfStreak;
import com.welleren.data.model.WeekSummary;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeEventLambda implements Function2 {
    /**
     * Values 0 to 28 each select one branch; every other value, negatives included, reaches
     * FocusSessionCard.
     */
    public final int kind;
    /**
     * The single argument for the chosen composable; its runtime type must match the cast in that
     * branch, or invoke throws ClassCastException.
     */
    public final Object target;
    /**
     * The low bit is forced on before forwarding, so a stored 0 and a stored 1 both reach d0 as 1.
     */
    public final int changed;

    public ComposeEventLambda(Object target, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        int kind = this.kind;
        // Only the first argument is read and it must be a Composer; the second is ignored. Each
        // branch returns Unit after its call, and an exception from the composable propagates.
        Composer composer = (Composer) a;
        switch (kind) {
            // Cases 0, 1, 5, 16, 18, 24, 26 and 27 hand over a whole view model object. Most other
            // cases pass one data object for a single row or card.
            case 0:
                // Worked case: changed = 4 gives 4 | 1 = 5, which is what d0 receives. Every
                // branch repeats the same expression.
                int d02 = y0.d_2.d0(this.changed | 1);
                AppScreensKt.DecisionsScreen((DecisionsViewModel) this.target, composer, d02);
                return Unit.INSTANCE;
            case 1:
                int d03 = y0.d_2.d0(this.changed | 1);
                MemberScreenKt.MemberScreen((MemberViewModel) this.target, composer, d03);
                return Unit.INSTANCE;
            case 2:
                int d04 = y0.d_2.d0(this.changed | 1);
                RequestScreensKt.UnblockRequestCard((UnblockRequest) this.target, composer, d04);
                return Unit.INSTANCE;
            case 3:
                int d05 = y0.d_2.d0(this.changed | 1);
                FamilyMemberKt.FamilyMemberRow((FamilyMember) this.target, composer, d05);
                return Unit.INSTANCE;
            case 4:
                int d06 = y0.d_2.d0(this.changed | 1);
                OnboardingPageKt.OnboardingPageContent((OnboardingPage) this.target, composer, d06);
                return Unit.INSTANCE;
            case 5:
                int d07 = y0.d_2.d0(this.changed | 1);
                DashboardHomeKt.DashboardHome((DashboardViewModel2) this.target, composer, d07);
                return Unit.INSTANCE;
            case 6:
                int d08 = y0.d_2.d0(this.changed | 1);
                SummaryCardKt.SummaryCard((SummaryCardState) this.target, composer, d08);
                return Unit.INSTANCE;
            case 7:
                int d09 = y0.d_2.d0(this.changed | 1);
                CoinEventDto event = (CoinEventDto) this.target;
                CoinComposables.CoinEventRow(event, composer, d09);
                return Unit.INSTANCE;
            case 8:
                int d010 = y0.d_2.d0(this.changed | 1);
                WindowScreensKt.WindowEntryRow((WindowEntry) this.target, composer, d010);
                return Unit.INSTANCE;
            case 9:
                int d011 = y0.d_2.d0(this.changed | 1);
                BatteryUsageDto row = (BatteryUsageDto) this.target;
                UsageScreens.BatteryUsageRow(row, composer, d011);
                return Unit.INSTANCE;
            case 10:
                int d012 = y0.d_2.d0(this.changed | 1);
                DataUsageSummaryDto summary = (DataUsageSummaryDto) this.target;
                UsageScreens.DataUsageSummary(summary, composer, d012);
                return Unit.INSTANCE;
            case 11:
                int d013 = y0.d_2.d0(this.changed | 1);
                DeviceHealthDto health = (DeviceHealthDto) this.target;
                DeviceHealthKt.DeviceHealthCard(health, composer, d013);
                return Unit.INSTANCE;
            case 12:
                int d014 = y0.d_2.d0(this.changed | 1);
                SocialUsage su = (SocialUsage) this.target;
                SocialUsageKt.SocialUsageRow(su, composer, d014);
                return Unit.INSTANCE;
            case 13:
                int d015 = y0.d_2.d0(this.changed | 1);
                // Cases 13 and 14 both route to AdbSetupKt, one with a Bitmap and the other with
                // an Android Context, so here the target is not a data-transfer object.
                AdbSetupKt.ScreenshotPreview((Bitmap) this.target, composer, d015);
                return Unit.INSTANCE;
            case 14:
                int d016 = y0.d_2.d0(this.changed | 1);
                AdbSetupKt.DeviceOwnerStep((Context) this.target, composer, d016);
                return Unit.INSTANCE;
            case 15:
                int d017 = y0.d_2.d0(this.changed | 1);
                DeviceActionLogDto action = (DeviceActionLogDto) this.target;
                DeviceScreensKt.ActionLogRow(action, composer, d017);
                return Unit.INSTANCE;
            case 16:
                int d018 = y0.d_2.d0(this.changed | 1);
                DrivingScreenKt.DrivingScreen((DrivingViewModel) this.target, composer, d018);
                return Unit.INSTANCE;
            case 17:
                int d019 = y0.d_2.d0(this.changed | 1);
                // RoleItem here and TeamRow in case 20 are static members of FontSizes and
                // ErrorContent, so those are the classes to open when changing how roles or teams
                // are drawn.
                FontSizes.RoleItem((RoleDto) this.target, composer, d019);
                return Unit.INSTANCE;
            case 18:
                int d020 = y0.d_2.d0(this.changed | 1);
                DashboardScreenKt.DashboardScreen((DashboardViewModel) this.target, composer, d020);
                return Unit.INSTANCE;
            case 19:
                int d021 = y0.d_2.d0(this.changed | 1);
                // Here the target is a one-argument callback rather than a data object;
                // OptionPicker receives it as is.
                OptionPickerKt.OptionPicker((Function1) this.target, composer, d021);
                return Unit.INSTANCE;
            case 20:
                int d022 = y0.d_2.d0(this.changed | 1);
                ErrorContent.TeamRow((TeamDto) this.target, composer, d022);
                return Unit.INSTANCE;
            case 21:
                int d023 = y0.d_2.d0(this.changed | 1);
                // Cases 21 and 22 both call into ToggleSettingAction, with a DeviceInfoState and a
                // WindowsDiskDto.
                ToggleSettingAction.DeviceInfoCard((DeviceInfoState) this.target, composer, d023);
                return Unit.INSTANCE;
            case 22:
                int d024 = y0.d_2.d0(this.changed | 1);
                ToggleSettingAction.WindowsDiskRow((WindowsDiskDto) this.target, composer, d024);
                return Unit.INSTANCE;
            case 23:
                int d025 = y0.d_2.d0(this.changed | 1);
                StatusCardKt.StatusCard((StatusItem) this.target, composer, d025);
                return Unit.INSTANCE;
            case 24:
                int d026 = y0.d_2.d0(this.changed | 1);
                CancelScreenKt.CancelScreen((CancelViewModel) this.target, composer, d026);
                return Unit.INSTANCE;
            case 25:
                int d027 = y0.d_2.d0(this.changed | 1);
                ActionLogScreen.WeekSummaryCard((WeekSummary) this.target, composer, d027);
                return Unit.INSTANCE;
            case 26:
                int d028 = y0.d_2.d0(this.changed | 1);
                PartnerScreenKt.PartnerScreen((PartnerViewModel) this.target, composer, d028);
                return Unit.INSTANCE;
            case 27:
                int d029 = y0.d_2.d0(this.changed | 1);
                SelfStepUpScreenKt.SelfStepUpScreen((OnboardingViewModel) this.target, composer, d029);
                return Unit.INSTANCE;
            case 28:
                int d030 = y0.d_2.d0(this.changed | 1);
                StreakCardKt.SelfStreakCard((SelfStreak) this.target, composer, d030);
                return Unit.INSTANCE;
            default:
                // Reached by kind 29 and by any value outside 0 to 28. An unexpected kind fails
                // here only if the target is not a FocusSession.
                int d031 = y0.d_2.d0(this.changed | 1);
                FocusSessionKt.FocusSessionCard((FocusSession) this.target, composer, d031);
                return Unit.INSTANCE;
        }
    }
}
