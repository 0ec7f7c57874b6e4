package app.calllog

import androidx.lifecycle.createSavedStateHandle
import app.di.ServiceFactory2
import app.di.ServiceModule
import app.hilt.HiltApp

/**
 * Maps a view-model class to its index in [ServiceFactory2] and builds it there (Hilt keys its
 * view-model map by class name the same way).
 */
object L2_2 {

    val indexByClassName: Map<String, Int> = mapOf(
        "app.accident.AccidentRepository" to 0,
        "app.dashboard2.DashboardViewModel2" to 1,
        "app.dashboard2.DeviceActivityViewModel" to 2,
        "app.focus.SelfBlockingViewModel2" to 3,
        "app.motifview.MotifViewModel" to 4,
        "app.dashboard2.CalendarViewModel" to 5,
        "app.call.CallViewModel" to 7,
        "app.dashboard2.CallLogViewModel" to 8,
        "app.dashboard2.DayNavigationViewModel" to 9,
        "app.dashboard2.ParentDashboardViewModel" to 10,
        "app.dashboard2.DeviceActions" to 10,
        "app.childhome.ChildHomeViewModel" to 11,
        "app.childhome.MessagesController" to 12,
        "app.childhome.StudyModeViewModel" to 13,
        "app.employee.ServiceController" to 32,
        "app.dashboard2.ChoresViewModel" to 14,
        "app.items.ItemViewModel" to 16,
        "app.dashboard2.CoinsViewModel2" to 17,
        "app.dashboard2.SessionViewModel" to 18,
        "app.dashboard2.ContactsViewModel" to 19,
        "app.dashboard2.ChildDetailViewModel" to 20,
        "app.dashboard2.DeviceSettingsViewModel" to 21,
        "app.dashboard2.ManagementViewModel" to 22,
        "app.dashboard2.AppDetailsViewModel" to 23,
        "app.dashboard2.MessagesViewModel" to 24,
        "app.dashboard2.DeviceHealthViewModel" to 25,
        "app.dashboard2.ActivityHistoryViewModel" to 26,
        "app.dashboard2.ScreenshotViewModel" to 27,
        "app.dashboard2.DeviceGroupViewModel" to 28,
        "app.dashboard2.DrivingConfigViewModel" to 29,
        "app.dashboard2.DrivingViewModel" to 30,
        "app.focus.CancelViewModel" to 31,
        "app.dashboard2.ChildViewModel" to 34,
        "app.dashboard2.FamilyNumbersViewModel" to 35,
        "app.dashboard2.PeerViewModel" to 36,
        "app.focus.FocusViewModel" to 37,
        "app.dashboard2.InstallApprovalViewModel" to 38,
        "app.dashboard2.CoinsListViewModel" to 39,
        "app.dashboard2.GeofenceViewModel" to 40,
        "app.setup.ScopedViewModel" to 41,
        "app.dashboard2.MembersRepository" to 42,
        "app.dashboard2.ConversationViewModel" to 43,
        "app.childhome.MemberViewModel" to 44,
        "app.dispatch2.SessionStore" to 45,
        "app.dashboard2.NetworkViewModel" to 46,
        "app.dashboard2.NotificationsViewModel" to 47,
        "app.dashboard2.DeviceInfoViewModel" to 49,
        "app.dashboard2.HomeViewModel" to 50,
        "app.deviceselection.DeviceSelectionViewModel" to 51,
        "app.dashboard2.BillingViewModel" to 52,
        "app.dashboard2.DevicePinViewModel" to 53,
        "app.dashboard2.CoinsViewModel" to 54,
        "app.pause.PauseViewModel" to 55,
        "app.dashboard2.StatsViewModel" to 56,
        "app.dashboard2.AccountManager" to 59,
        "app.pairing.PairingViewModel" to 60,
        "app.onboarding.ScreenViewModel" to 61,
        "app.setup.SetupViewModel" to 62,
        "app.dashboard2.ActivityViewModel" to 63,
        "app.dashboard2.RequestsViewModel" to 64,
        "app.dashboard2.EntryViewModel" to 65,
        "app.dashboard2.RolesViewModel" to 66,
        "app.dashboard2.ChatCaptureViewModel" to 68,
        "app.focus.ReportsViewModel" to 69,
        "app.focus.ActionLogViewModel" to 70,
        "app.focus.SelfControlViewModel" to 71,
        "app.focus.StatsViewModel" to 72,
        "app.focus.ApiClients" to 73,
        "app.focus.SelfBlockingViewModel" to 74,
        "app.focus.PartnerViewModel" to 75,
        "app.focus.BiometricSettingsViewModel" to 76,
        "app.dashboard2.DashboardViewModel" to 77,
        "app.dashboard2.SleepViewModel" to 78,
        "app.focus.OnboardingViewModel" to 79,
        "app.dashboard2.AppUsageViewModel" to 80,
        "app.dashboard2.ScheduleViewModel" to 81,
        "app.dashboard2.TeamsViewModel" to 82,
        "app.childhome.AppRulesViewModel" to 83,
        "app.dashboard2.WindowsHealthViewModel" to 84,
        "app.dashboard2.ChildSummaryViewModel" to 85,
        "app.dashboard2.LoginViewModel" to 86,
        "app.childhome.DecisionsViewModel" to 91,
        "app.childhome.RequestViewModel" to 92,
        "app.dashboard2.TransfersViewModel" to 95,
        "app.dashboard2.TasksViewModel" to 96,
        "app.pin.PinSetupViewModel" to 97,
    )

    /** Builds the view model of [modelClass]; a class without an index is a programming error. */
    fun a(modelClass: Class<*>, extras: androidx.lifecycle.viewmodel.CreationExtras? = null): Any {
        val index = indexByClassName[modelClass.name]
            ?: throw IllegalArgumentException("no view model index for ${modelClass.name}")
        val component = HiltApp.instance.component
        val handle = runCatching { extras?.createSavedStateHandle() }.getOrNull()
        return ServiceFactory2(component, ServiceModule(component, handle ?: androidx.lifecycle.SavedStateHandle()), index).get()
    }
}
