/*
 * Builds one object per call, chosen by a fixed integer index, as an implementation of Dagger's
 * internal Provider. The objects are view models, controllers, repositories and stores. Each
 * ServiceFactory2 holds an AppComponent, a ServiceModule and the index i. get() branches on i,
 * pulls each constructor argument from a provider and casts it to the parameter type. A provider
 * is reached directly, through AppComponent's static helpers or through module.component, and a
 * few arguments come from ServiceModule helpers. Because i never changes, one factory always
 * yields the same type, and an index with no branch throws AssertionError.
 */
package app.di

import dagger.internal.Preconditions
import dagger.internal.Provider
import android.content.SharedPreferences
import app.accident.AccidentRepository
import app.childhome.AppRulesViewModel
import app.childhome.ChildHomeViewModel
import app.childhome.MemberViewModel
import app.childhome.MessagesController
import app.childhome.StudyModeViewModel
import app.common.Dependencies
import app.dashboard2.ActivityHistoryViewModel
import app.dashboard2.LoginViewModel
import app.dashboard2.ActivityViewModel
import app.dashboard2.AccountManager
import app.dashboard2.AppDetailsViewModel
import app.dashboard2.AppUsageViewModel
import app.dashboard2.BillingViewModel
import app.dashboard2.CalendarViewModel
import app.dashboard2.CallLogViewModel
import app.dashboard2.ChatCaptureViewModel
import app.dashboard2.ChildApi
import app.dashboard2.ChildDetailViewModel
import app.dashboard2.ChildSummaryViewModel
import app.dashboard2.ChildViewModel
import app.dashboard2.ChoresViewModel
import app.dashboard2.CoinsListViewModel
import app.dashboard2.CoinsViewModel
import app.dashboard2.CoinsViewModel2
import app.dashboard2.ConfigRepository
import app.dashboard2.ContactsViewModel
import app.dashboard2.ConversationViewModel
import app.dashboard2.DashboardViewModel
import app.dashboard2.DashboardViewModel2
import app.dashboard2.DayNavigationViewModel
import app.dashboard2.DeviceActivityViewModel
import app.dashboard2.DeviceGroupViewModel
import app.dashboard2.DeviceHealthViewModel
import app.dashboard2.DeviceInfoViewModel
import app.dashboard2.DevicePinViewModel
import app.dashboard2.DeviceSettingsViewModel
import app.dashboard2.DialogController
import app.dashboard2.DiagnosticsApi
import app.dashboard2.DrivingConfigViewModel
import app.dashboard2.DrivingViewModel
import app.dashboard2.EntryViewModel
import app.dashboard2.FamilyNumbersViewModel
import app.dashboard2.GeofenceViewModel
import app.dashboard2.HomeViewModel
import app.dashboard2.InstallApprovalViewModel
import app.dashboard2.ManagementApi
import app.dashboard2.ManagementViewModel
import app.dashboard2.MessagesViewModel
import app.dashboard2.MembersRepository
import app.dashboard2.NetworkViewModel
import app.dashboard2.NotificationsViewModel
import app.dashboard2.ParentDashboardViewModel
import app.dashboard2.PeerViewModel
import app.dashboard2.RequestsViewModel
import app.dashboard2.RolesViewModel
import app.dashboard2.ScheduleController
import app.dashboard2.ScheduleViewModel
import app.dashboard2.ScreenshotViewModel
import app.dashboard2.SessionViewModel
import app.dashboard2.SleepViewModel
import app.dashboard2.StatsViewModel
import app.dashboard2.TeamsViewModel
import app.dashboard2.WindowsHealthViewModel
import app.device.DeviceController
import app.deviceselection.DeviceSelectionViewModel
import app.employee.DeviceOwnerController
import app.employee.ServiceController
import app.family.OsaRepository
import app.focus.ActionLogViewModel
import app.focus.ApiClients
import app.focus.BiometricSettingsViewModel
import app.focus.CancelViewModel
import app.focus.StatsViewModel as FocusStatsViewModel
import app.focus.FocusViewModel
import app.focus.OnboardingViewModel
import app.focus.PartnerViewModel
import app.focus.ReportsViewModel
import app.focus.SelfBlockingViewModel
import app.focus.SelfBlockingViewModel2
import app.focus.SelfControlViewModel
import app.focus.UnlockManager
import app.call.CallManager
import app.call.CallViewModel
import app.dispatch2.SessionStore
import app.items.ItemListener
import app.items.ItemViewModel
import app.keystore.KeyStoreHelper
import app.motif.MotifRepository
import app.motifview.MotifViewModel
import app.onboarding.ScreenViewModel
import app.pairing.PairingViewModel
import app.pause.PauseViewModel
import app.placeholder.PlaceholderStore
import app.remote.RemoteClient
import update.ScreenTimeRepository
import app.ralrelia.AuthRepository
import app.ralrelia.CalendarRepository
import app.ralrelia.CancelRepository
import app.ralrelia.CoinTransferRepository
import app.ralrelia.CoinsRepository
import app.ralrelia.DeviceFilter
import app.ralrelia.DeviceRepository
import app.ralrelia.FamilyRepository
import app.ralrelia.FeatureFlags
import app.ralrelia.MessagesRepository
import app.ralrelia.OrganizationRepository
import app.ralrelia.PinRepository
import app.ralrelia.SelfBlockingRepository
import app.ralrelia.SelfDeviceHealer
import app.ralrelia.TasksRepository
import app.settings.SettingsStore
import app.identity.InstallIdentity
import app.setup.ScopedViewModel
import app.setup.SetupViewModel
import app.sync.AccountSyncRepository
import app.tracking.ActivityTracker
import app.rules.RuleDao
import com.welleren.data.api.AccidentApi
import com.welleren.data.api.ActivityApi
import com.welleren.data.api.ActivityHistoryApi
import com.welleren.data.api.AnalyticsApi
import com.welleren.data.api.AppCategoryApi
import com.welleren.data.api.AuthApi
import com.welleren.data.api.BadgesApi
import com.welleren.data.api.BillingApi
import com.welleren.data.api.CalendarApi
import com.welleren.data.api.CallsSmsApi
import com.welleren.data.api.ChildBreaksApi
import com.welleren.data.api.ChildDayApi
import com.welleren.data.api.ChoresApi
import com.welleren.data.api.CoinTransferApi
import com.welleren.data.api.CoinsApi
import com.welleren.data.api.ContactsApi
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.DeviceHealthApi
import com.welleren.data.api.DeviceManagersApi
import com.welleren.data.api.DeviceUsageApi
import com.welleren.data.api.DrivingApi
import com.welleren.data.api.DrivingConfigApi
import com.welleren.data.api.EmployeeSelfApi
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.FamilyNumbersApi
import com.welleren.data.api.FocusApi
import com.welleren.data.api.InstallApprovalApi
import com.welleren.data.api.InstalledAppsApi
import com.welleren.data.api.MessagesApi
import com.welleren.data.api.NetworkApi
import com.welleren.data.api.NotificationsApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.ParentLocationApi
import com.welleren.data.api.ParentSafetyApi
import com.welleren.data.api.PushPreferencesApi
import com.welleren.data.api.RemoteSafetyApi
import com.welleren.data.api.ReportsApi
import com.welleren.data.api.RequestsApi
import com.welleren.data.api.RolesApi
import com.welleren.data.api.RuleApi
import com.welleren.data.api.ScreenshotsApi
import com.welleren.data.api.SelfControlApi
import com.welleren.data.api.ServiceCatalogApi
import com.welleren.data.api.SleepApi
import com.welleren.data.api.StudyModeApi
import com.welleren.data.api.TasksApi
import com.welleren.data.api.TeamsApi
import com.welleren.data.api.VoipApi
import com.welleren.data.api.WindowsHealthApi
import com.welleren.data.api.YouTubeApi
import com.welleren.service.DeviceWebSocketClient
import com.welleren.service.PinState
import com.welleren.service.TamperGate
import com.welleren.service.UnblockRequestSender

/**
 * Switching provider: builds the dependency selected by [i] from the component's providers.
 */
class ServiceFactory2(
    val component: AppComponent,
    val module: ServiceModule,
    val i: Int
) : Provider<Any> {

    /**
     * Nothing is kept between calls, so each call runs the selected branch again, calls get() on
     * every provider it lists and invokes the constructor anew. Kotlin evaluates arguments left to
     * right, so providers are asked in the order their arguments are written. If any provider
     * throws or any cast fails, the constructor is never reached. The return type is Any, so a
     * caller casts the result to the type its index selects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        // Branches match i by value, so the out-of-order tail (91, 96, 95, 92, 97) behaves the
        // same as if it were sorted. Indices 87 to 90, 93, 94, anything above 97 and any negative
        // value fall to else. For example, a factory built with i = 93 throws AssertionError whose
        // message is 93, and it does so on every call because i is fixed.
        return when (i) {
            // Up to branch 65, the auth repository comes from
            // AppComponent.authRepositoryProvider(component), except in branch 34. The context
            // comes from AppComponent.contextOf(AppComponent.appOf(component)), and later branches
            // read component fields directly. The accident API provider is asked before the
            // repository provider here, following argument order.
            0 -> AccidentRepository(component.accidentApi.get() as AccidentApi, AppComponent.authRepositoryProvider(component).get() as AuthRepository)
            // authApi is read from a component field, while familyApi goes through the static
            // AppComponent.familyApiProvider helper. Both forms end in a provider get() followed
            // by a cast, so a provider bound to another type fails here before DashboardViewModel2
            // exists.
            1 -> DashboardViewModel2(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.authApi.get() as AuthApi, AppComponent.familyApiProvider(component).get() as FamilyApi)
            // settingsHelper comes from the ServiceModule, not the component, and is passed
            // without a cast, so its declared type must already match the parameter. Branches 10,
            // 11 and 50 take the same module helper.
            2 -> DeviceActivityViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.activityApi.get() as ActivityApi, ServiceModule.settingsHelper(module), AppComponent.deviceApiProvider(component).get() as DeviceApi)
            // The selfBlockingRepository provider also feeds branches 69 to 74 and 79. The context
            // goes last here, while many branches put it first, so argument order follows each
            // constructor and cannot be copied from a neighbouring branch.
            3 -> SelfBlockingViewModel2(component.selfBlockingRepository.get() as SelfBlockingRepository, AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceApiProvider(component).get() as DeviceApi, AppComponent.contextOf(AppComponent.appOf(component)))
            // motifRepository is read by branches 11, 50 and 60 as well. Together with the auth
            // repository and context, it makes up all three arguments.
            4 -> MotifViewModel(component.motifRepository.get() as MotifRepository, AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.contextOf(AppComponent.appOf(component)))
            // ruleApi, appCategoryApi and serviceCatalogApi appear together again in branches 10,
            // 21 and 67. Each one is fetched through its own provider call on every construction.
            5 -> CalendarViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.calendarApi.get() as CalendarApi, AppComponent.organizationsApiProvider(component).get() as OrganizationsApi, AppComponent.ruleApiProvider(component).get() as RuleApi, component.appCategoryApi.get() as AppCategoryApi, component.serviceCatalogApi.get() as ServiceCatalogApi, AppComponent.deviceApiProvider(component).get() as DeviceApi)
            // voipApi is read only by this branch. Like every other typed argument, it is cast, so
            // a provider yielding a value of another type makes this branch throw
            // ClassCastException before DialogController is built.
            6 -> DialogController(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.voipApi.get() as VoipApi, AppComponent.organizationsApiProvider(component).get() as OrganizationsApi)
            // Like branches 16, 39, 48 and 65, this one needs neither context nor auth repository.
            // The device WebSocket client comes from AppComponent.webSocketClientProvider, which
            // up to branch 65 is the only route to it.
            7 -> CallViewModel(component.callManager.get() as CallManager, AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient, component.familyRepository.get() as FamilyRepository)
            // Up to branch 65, deviceFilter comes from the static
            // AppComponent.deviceFilterProvider helper. From branch 68 on, it is read from
            // component.deviceFilter instead.
            8 -> CallLogViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, component.callsSmsApi.get() as CallsSmsApi)
            // childDayApi is read again in branch 85, where ChildSummaryViewModel takes it beside
            // deviceFilter and youTubeApi.
            9 -> DayNavigationViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.childDayApi.get() as ChildDayApi)
            // This branch has twenty positional arguments. lifecycleOwner and settingsHelper come
            // from ServiceModule, the application argument goes through AppComponent.contextOf, and the rest
            // come from component. Most arguments have distinct types, so reordering the
            // constructor's parameters shows up as a compile error rather than silently swapping
            // values.
            10 -> ParentDashboardViewModel(ServiceModule.lifecycleOwner(module), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.deviceApiProvider(component).get() as DeviceApi, AppComponent.analyticsApiProvider(component).get() as AnalyticsApi, AppComponent.ruleApiProvider(component).get() as RuleApi, component.activityApi.get() as ActivityApi, component.messagesApi.get() as MessagesApi, AppComponent.reportsApiProvider(component).get() as ReportsApi, AppComponent.organizationsApiProvider(component).get() as OrganizationsApi, component.appCategoryApi.get() as AppCategoryApi, component.serviceCatalogApi.get() as ServiceCatalogApi, component.childBreaksApi.get() as ChildBreaksApi, component.coinsApi.get() as CoinsApi, ServiceModule.settingsHelper(module), component.remoteSafetyApi.get() as RemoteSafetyApi, AppComponent.familyApiProvider(component).get() as FamilyApi, component.parentLocationApi.get() as ParentLocationApi, component.screenshotsApi.get() as ScreenshotsApi, AppComponent.contextOf(AppComponent.appOf(component)))
            // The uninstallMissStore provider must yield a TamperGate, or the last argument's cast
            // fails.
            11 -> ChildHomeViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.tasksApi.get() as TasksApi, AppComponent.analyticsApiProvider(component).get() as AnalyticsApi, AppComponent.reportsApiProvider(component).get() as ReportsApi, component.messagesApi.get() as MessagesApi, component.requestsApi.get() as RequestsApi, component.unblockRequestSender.get() as UnblockRequestSender, component.pinState.get() as PinState, AppComponent.getPrefs(component).get() as SharedPreferences, component.keyStoreHelper.get() as KeyStoreHelper, AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient, component.calendarRepository.get() as CalendarRepository, component.tasksRepository.get() as TasksRepository, component.motifRepository.get() as MotifRepository, component.settingsStore.get() as SettingsStore, ServiceModule.settingsHelper(module), component.activityTracker.get() as ActivityTracker, AppComponent.contextOf(AppComponent.appOf(component)), component.uninstallMissStore.get() as TamperGate)
            // accountSyncRepository and messagesRepository arrive as a pair here and again in
            // branch 43. The WebSocket client provider is asked between messagesApi and that pair,
            // following argument order.
            12 -> MessagesController(AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.messagesApi.get() as MessagesApi, AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient, component.accountSyncRepository.get() as AccountSyncRepository, component.messagesRepository.get() as MessagesRepository, AppComponent.contextOf(AppComponent.appOf(component)))
            // studyModeApi is shared with AppUsageViewModel in branch 80. Here it sits between the
            // auth repository and the context, which comes last.
            13 -> StudyModeViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.studyModeApi.get() as StudyModeApi, AppComponent.contextOf(AppComponent.appOf(component)))
            14 -> ChoresViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.choresApi.get() as ChoresApi, AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient, AppComponent.contextOf(AppComponent.appOf(component)))
            // This branch needs no auth repository. It works from coinsRepository, which branch 39
            // also reads, the WebSocket client and the context.
            15 -> ItemListener(component.coinsRepository.get() as CoinsRepository, AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient, AppComponent.contextOf(AppComponent.appOf(component)))
            // The only two arguments are repositories: coinTransferRepository, read only here, and
            // familyRepository, shared with branches 7 and 44.
            16 -> ItemViewModel(component.coinTransferRepository.get() as CoinTransferRepository, component.familyRepository.get() as FamilyRepository)
            // coinsApi, badgesApi and coinTransferApi are taken side by side. badgesApi is read
            // only here, and coinTransferApi is also read by branches 18 and 95.
            17 -> CoinsViewModel2(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.coinsApi.get() as CoinsApi, component.badgesApi.get() as BadgesApi, component.coinTransferApi.get() as CoinTransferApi, AppComponent.organizationsApiProvider(component).get() as OrganizationsApi)
            // This reuses coinsApi and coinTransferApi from the previous branch, without
            // badgesApi. It adds the WebSocket client as the last argument.
            18 -> SessionViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.organizationsApiProvider(component).get() as OrganizationsApi, component.coinsApi.get() as CoinsApi, component.coinTransferApi.get() as CoinTransferApi, AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient)
            19 -> ContactsViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, component.contactsApi.get() as ContactsApi)
            20 -> ChildDetailViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.childApi.get() as ChildApi)
            // lifecycleOwner comes uncast from ServiceModule and is passed last here. Branches 10,
            // 23 to 25, 27, 28 and 57 pass it first, so the position is per constructor.
            21 -> DeviceSettingsViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.ruleApiProvider(component).get() as RuleApi, AppComponent.deviceApiProvider(component).get() as DeviceApi, component.appCategoryApi.get() as AppCategoryApi, component.serviceCatalogApi.get() as ServiceCatalogApi, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.reportsApiProvider(component).get() as ReportsApi, AppComponent.contextOf(AppComponent.appOf(component)), ServiceModule.lifecycleOwner(module))
            22 -> ManagementViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.managementApi.get() as ManagementApi)
            // Branches 23, 24, 25 and 28 share the same first four arguments in the same order:
            // lifecycle owner, device filter, context and auth repository. This branch is the only
            // one that takes both deviceHealthApi and activityHistoryApi.
            23 -> AppDetailsViewModel(ServiceModule.lifecycleOwner(module), AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.installedAppsApi.get() as InstalledAppsApi, component.deviceHealthApi.get() as DeviceHealthApi, AppComponent.ruleApiProvider(component).get() as RuleApi, AppComponent.deviceApiProvider(component).get() as DeviceApi, component.appCategoryApi.get() as AppCategoryApi, component.activityHistoryApi.get() as ActivityHistoryApi)
            // deviceUsageApi is the only API this constructor takes, and no other branch reads it.
            24 -> MessagesViewModel(ServiceModule.lifecycleOwner(module), AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.deviceUsageApi.get() as DeviceUsageApi)
            // This branch matches the previous one except for the last API. deviceHealthApi is
            // also read by branches 23 and 27.
            25 -> DeviceHealthViewModel(ServiceModule.lifecycleOwner(module), AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.deviceHealthApi.get() as DeviceHealthApi)
            // familyNumbersApi is shared with FamilyNumbersViewModel in branch 35.
            26 -> ActivityHistoryViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.activityHistoryApi.get() as ActivityHistoryApi, component.familyNumbersApi.get() as FamilyNumbersApi)
            // screenshotsApi is shared with branch 10, and deviceManagersApi is read only by this
            // branch. Eight arguments, with the lifecycle owner first and the device filter last.
            27 -> ScreenshotViewModel(ServiceModule.lifecycleOwner(module), AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceApiProvider(component).get() as DeviceApi, component.deviceHealthApi.get() as DeviceHealthApi, component.deviceManagersApi.get() as DeviceManagersApi, component.screenshotsApi.get() as ScreenshotsApi, AppComponent.deviceFilterProvider(component).get() as DeviceFilter)
            28 -> DeviceGroupViewModel(ServiceModule.lifecycleOwner(module), AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceApiProvider(component).get() as DeviceApi, AppComponent.organizationsApiProvider(component).get() as OrganizationsApi)
            // drivingConfigApi is read only here. The next branch takes the separate drivingApi.
            29 -> DrivingConfigViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.drivingConfigApi.get() as DrivingConfigApi)
            // drivingApi is also passed to GeofenceViewModel in branch 40.
            30 -> DrivingViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, component.drivingApi.get() as DrivingApi)
            // The partnerRepository provider must yield a CancelRepository. Branches 55 and 75
            // read the same provider with the same cast.
            31 -> CancelViewModel(component.partnerRepository.get() as CancelRepository, AppComponent.contextOf(AppComponent.appOf(component)))
            // employeeSelfApi is read only by this branch, and there is no context argument.
            32 -> ServiceController(AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.employeeSelfApi.get() as EmployeeSelfApi)
            // The auth repository is the sole dependency.
            33 -> DeviceOwnerController(AppComponent.authRepositoryProvider(component).get() as AuthRepository)
            // The Dependencies slots: source is a DeviceApi here, and primaryApi, secondaryApi and extraApi hold RuleApi,
            // ServiceCatalogApi and AppCategoryApi, read from module.component.
            34 -> ChildViewModel(Dependencies().apply { authRepository = module.component.authRepository.get() as AuthRepository; source = module.component.deviceApi.get() as DeviceApi; primaryApi = module.component.ruleApi.get() as RuleApi; secondaryApi = module.component.serviceCatalogApi.get() as ServiceCatalogApi; extraApi = module.component.appCategoryApi.get() as AppCategoryApi }, AppComponent.contextOf(AppComponent.appOf(component)))
            // familyNumbersApi comes from a component field and deviceApi from the static helper.
            // The context comes first, the same order as branch 26.
            35 -> FamilyNumbersViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.familyNumbersApi.get() as FamilyNumbersApi, AppComponent.deviceApiProvider(component).get() as DeviceApi)
            // diagnosticsApi is shared with the dashboard StatsViewModel in branch 56.
            36 -> PeerViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.diagnosticsApi.get() as DiagnosticsApi)
            // focusApi is read again in branches 72 and 73, through the same component field.
            37 -> FocusViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.focusApi.get() as FocusApi)
            // installApprovalApi is shared with branch 57. requestsApi is also read by branches
            // 11, 50, 64, 83, 91 and 92.
            38 -> InstallApprovalViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.deviceApiProvider(component).get() as DeviceApi, component.installApprovalApi.get() as InstallApprovalApi, component.requestsApi.get() as RequestsApi, AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient)
            // coinsRepository is the only dependency, shared with ItemListener in branch 15.
            39 -> CoinsListViewModel(component.coinsRepository.get() as CoinsRepository)
            // appScope comes uncast from ServiceModule. Branches 61 and 62 take the same module
            // value right after the auth repository, without a context.
            40 -> GeofenceViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, component.parentLocationApi.get() as ParentLocationApi, AppComponent.deviceApiProvider(component).get() as DeviceApi, component.drivingApi.get() as DrivingApi, AppComponent.familyApiProvider(component).get() as FamilyApi)
            // Despite being a repository, it is built anew on each get(), like every object here.
            // Any sharing of one instance would have to come from whoever holds this factory.
            41 -> ScopedViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, ServiceModule.appScope(module), AppComponent.contextOf(AppComponent.appOf(component)))
            // This reuses the accountSyncRepository and messagesRepository pair from branch 12.
            // deviceFilter sits between the auth repository and messagesApi.
            42 -> MembersRepository(AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.organizationsApiProvider(component).get() as OrganizationsApi, AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient, component.organizationRepository.get() as OrganizationRepository, AppComponent.contextOf(AppComponent.appOf(component)))
            // organizationRepository is shared with branch 42, and familyRepository with branches
            // 7 and 16.
            43 -> ConversationViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, component.messagesApi.get() as MessagesApi, component.accountSyncRepository.get() as AccountSyncRepository, component.messagesRepository.get() as MessagesRepository)
            // This uses the key store helper and the shared preferences from
            // AppComponent.getPrefs, the same providers branches 11 and 60 read. It also takes
            // settingsStore, shared with branch 11, and featureFlags, shared with branch 77.
            44 -> MemberViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.familyRepository.get() as FamilyRepository, component.organizationRepository.get() as OrganizationRepository, AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient)
            45 -> SessionStore(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.keyStoreHelper.get() as KeyStoreHelper, AppComponent.getPrefs(component).get() as SharedPreferences, component.settingsStore.get() as SettingsStore, component.featureFlags.get() as FeatureFlags)
            46 -> NetworkViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, component.networkApi.get() as NetworkApi)
            // The no-argument constructor is called directly, so no provider is touched and each
            // call yields a separate store.
            47 -> NotificationsViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, component.notificationsApi.get() as NotificationsApi)
            48 -> PlaceholderStore()
            // OsaRepository is built inline from module.component providers, so each get() also
            // constructs a new OsaRepository. createSyncRepository() is called twice per
            // construction: once on module.component for OsaRepository and once on component for
            // HomeViewModel. familyApi, requestsApi and activityApi are likewise fetched once on
            // each path. OsaRepository is built after motifRepository is fetched and before the
            // outer familyApi provider is asked.
            49 -> DeviceInfoViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceApiProvider(component).get() as DeviceApi)
            // Three arguments: the auth repository, deviceFilter and deviceApi, all through
            // AppComponent's static helpers.
            50 -> HomeViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.deviceApiProvider(component).get() as DeviceApi, AppComponent.analyticsApiProvider(component).get() as AnalyticsApi, component.activityApi.get() as ActivityApi, component.requestsApi.get() as RequestsApi, AppComponent.reportsApiProvider(component).get() as ReportsApi, ServiceModule.settingsHelper(module), AppComponent.organizationsApiProvider(component).get() as OrganizationsApi, component.teamsApi.get() as TeamsApi, AppComponent.ruleApiProvider(component).get() as RuleApi, component.motifRepository.get() as MotifRepository, OsaRepository(module.component.familyApi.get() as FamilyApi, module.component.requestsApi.get() as RequestsApi, module.component.messagesApi.get() as MessagesApi, module.component.activityApi.get() as ActivityApi, module.component.parentSafetyApi.get() as ParentSafetyApi, module.component.createSyncRepository(), module.component.parentLocationApi.get() as ParentLocationApi), AppComponent.familyApiProvider(component).get() as FamilyApi, AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient, component.createSyncRepository(), ServiceModule.installRequestStore(module))
            // pinRepository is shared with branches 53 and 77. billingApi also feeds
            // DashboardViewModel in branch 77.
            51 -> DeviceSelectionViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.deviceApiProvider(component).get() as DeviceApi)
            52 -> BillingViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.pinRepository.get() as PinRepository, component.billingApi.get() as BillingApi)
            // .let fetches the auth repository first and binds it to it, and coinsApi is fetched
            // after. The constructor still receives coinsApi first and the repository second. So
            // this is the one branch where provider calls run in a different order from the
            // parameters.
            53 -> DevicePinViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceApiProvider(component).get() as DeviceApi, AppComponent.ruleApiProvider(component).get() as RuleApi, AppComponent.organizationsApiProvider(component).get() as OrganizationsApi, component.pinRepository.get() as PinRepository)
            // The inputs match CancelViewModel in branch 31: partnerRepository cast to
            // CancelRepository, then the context.
            54 -> (AppComponent.authRepositoryProvider(component).get() as AuthRepository).let { CoinsViewModel(component.coinsApi.get() as CoinsApi, it) }
            // This is the app.dashboard2 StatsViewModel. The app.focus one is imported as
            // FocusStatsViewModel and built in branch 72.
            55 -> PauseViewModel(component.partnerRepository.get() as CancelRepository, AppComponent.contextOf(AppComponent.appOf(component)))
            // The leading four arguments match branches 23 to 25 and 28. deviceApi and
            // installApprovalApi follow.
            56 -> StatsViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.diagnosticsApi.get() as DiagnosticsApi)
            // deviceRepository is shared with branches 65 and 77.
            57 -> ConfigRepository(ServiceModule.lifecycleOwner(module), AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceApiProvider(component).get() as DeviceApi, component.installApprovalApi.get() as InstallApprovalApi)
            // pushPreferencesApi is read only here, and lifecycleOwner is passed last, as in
            // branch 21.
            58 -> DeviceController(component.deviceRepository.get() as DeviceRepository, AppComponent.authRepositoryProvider(component).get() as AuthRepository)
            // There is no auth repository. installIdentity is read only here, and deviceApi comes
            // through the static helper ahead of the key store and preference providers.
            59 -> AccountManager(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.pushPreferencesApi.get() as PushPreferencesApi, AppComponent.familyApiProvider(component).get() as FamilyApi, AppComponent.organizationsApiProvider(component).get() as OrganizationsApi, ServiceModule.lifecycleOwner(module))
            // This takes the same two arguments as SetupViewModel in the next branch.
            60 -> PairingViewModel(AppComponent.deviceApiProvider(component).get() as DeviceApi, component.keyStoreHelper.get() as KeyStoreHelper, AppComponent.getPrefs(component).get() as SharedPreferences, component.installIdentity.get() as InstallIdentity, component.motifRepository.get() as MotifRepository, AppComponent.contextOf(AppComponent.appOf(component)))
            61 -> ScreenViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, ServiceModule.appScope(module))
            62 -> SetupViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, ServiceModule.appScope(module))
            // installRequestStore comes uncast from ServiceModule, shared with branch 50.
            // createSyncRepository() is called once per construction here.
            63 -> ActivityViewModel(AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.authRepositoryProvider(component).get() as AuthRepository, AppComponent.deviceFilterProvider(component).get() as DeviceFilter, AppComponent.analyticsApiProvider(component).get() as AnalyticsApi, AppComponent.reportsApiProvider(component).get() as ReportsApi, AppComponent.deviceApiProvider(component).get() as DeviceApi)
            // deviceRepository is the only dependency.
            64 -> RequestsViewModel(AppComponent.authRepositoryProvider(component).get() as AuthRepository, component.requestsApi.get() as RequestsApi, component.tasksApi.get() as TasksApi, component.createSyncRepository(), ServiceModule.installRequestStore(module), AppComponent.contextOf(AppComponent.appOf(component)), AppComponent.webSocketClientProvider(component).get() as DeviceWebSocketClient)
            // From here on, branches read providers straight from component fields such as
            // component.authRepository, not AppComponent's static helpers. This branch still wraps
            // component.application in AppComponent.contextOf, and rolesApi is read only here.
            65 -> EntryViewModel(component.deviceRepository.get() as DeviceRepository)
            66 -> RolesViewModel(component.authRepository.get() as AuthRepository, component.rolesApi.get() as RolesApi, AppComponent.contextOf(component.application))
            // also returns the context itself, so checkNotNullFromProvides runs only for its effect and its result is
            // dropped. The same form is used in every branch from here to 85, and checkNotNullFromProvides runs again
            // on each construction.
            67 -> ScheduleController(component.authRepository.get() as AuthRepository, component.ruleApi.get() as RuleApi, component.deviceApi.get() as DeviceApi, component.organizationsApi.get() as OrganizationsApi, component.appCategoryApi.get() as AppCategoryApi, component.serviceCatalogApi.get() as ServiceCatalogApi, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // parentSafetyApi is shared with the OsaRepository built inside branch 50. Here the
            // WebSocket client is read from component.webSocketClient rather than the static
            // helper.
            68 -> ChatCaptureViewModel(component.application.context.also { Preconditions.checkNotNullFromProvides(it) }, component.authRepository.get() as AuthRepository, component.deviceFilter.get() as DeviceFilter, component.parentSafetyApi.get() as ParentSafetyApi, component.webSocketClient.get() as DeviceWebSocketClient)
            // reportsApi and analyticsApi are read from component fields, while earlier branches
            // reach them through AppComponent.reportsApiProvider and analyticsApiProvider.
            69 -> ReportsViewModel(component.selfBlockingRepository.get() as SelfBlockingRepository, component.reportsApi.get() as ReportsApi, component.analyticsApi.get() as AnalyticsApi, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // Two arguments: the self-blocking repository and the checked context.
            70 -> ActionLogViewModel(component.selfBlockingRepository.get() as SelfBlockingRepository, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // selfControlApi is shared with branch 72. unlockManager is shared with branches 74
            // and 79.
            71 -> SelfControlViewModel(component.selfBlockingRepository.get() as SelfBlockingRepository, component.selfControlApi.get() as SelfControlApi, component.unlockManager.get() as UnlockManager, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // The FocusStatsViewModel alias lets this app.focus class sit beside
            // app.dashboard2.StatsViewModel, built in branch 56, in one file. There are eight
            // arguments, with the context last.
            72 -> FocusStatsViewModel(component.authRepository.get() as AuthRepository, component.selfBlockingRepository.get() as SelfBlockingRepository, component.ruleApi.get() as RuleApi, component.selfControlApi.get() as SelfControlApi, component.analyticsApi.get() as AnalyticsApi, component.focusApi.get() as FocusApi, component.deviceApi.get() as DeviceApi, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // The inputs match branch 69, except that focusApi takes the place of reportsApi.
            73 -> ApiClients(component.selfBlockingRepository.get() as SelfBlockingRepository, component.focusApi.get() as FocusApi, component.analyticsApi.get() as AnalyticsApi, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // The application argument goes through AppComponent.contextOf applied to component.application
            // here, not to appOf(component) as in 0 to 65.
            74 -> SelfBlockingViewModel(component.selfBlockingRepository.get() as SelfBlockingRepository, component.unlockManager.get() as UnlockManager, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // This is the third reader of partnerRepository with the CancelRepository cast, after
            // branches 31 and 55.
            75 -> PartnerViewModel(component.partnerRepository.get() as CancelRepository, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // component.prefs is read here, while branches 11, 45 and 60 go through
            // AppComponent.getPrefs(component). The preferences are the sole dependency.
            76 -> BiometricSettingsViewModel(component.prefs.get() as SharedPreferences)
            // RemoteClient is constructed inline with no arguments, so each DashboardViewModel
            // gets its own. Thirteen arguments, and selfDeviceHealer and screenTimeRepository are
            // read only in this branch.
            77 -> DashboardViewModel(component.authRepository.get() as AuthRepository, component.organizationsApi.get() as OrganizationsApi, component.billingApi.get() as BillingApi, component.pinState.get() as PinState, component.pinRepository.get() as PinRepository, component.deviceRepository.get() as DeviceRepository, component.selfDeviceHealer.get() as SelfDeviceHealer, component.screenTimeRepository.get() as ScreenTimeRepository, RemoteClient(), component.familyApi.get() as FamilyApi, component.prefs.get() as SharedPreferences, component.application.context.also { Preconditions.checkNotNullFromProvides(it) }, component.featureFlags.get() as FeatureFlags)
            // sleepApi is read only here. The context comes first, as in branches 68, 80, 84 and
            // 85.
            78 -> SleepViewModel(component.application.context.also { Preconditions.checkNotNullFromProvides(it) }, component.authRepository.get() as AuthRepository, component.deviceFilter.get() as DeviceFilter, component.sleepApi.get() as SleepApi)
            // The same three inputs as branch 74, in the same order.
            79 -> OnboardingViewModel(component.selfBlockingRepository.get() as SelfBlockingRepository, component.unlockManager.get() as UnlockManager, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // installedAppsApi is shared with branch 23, and studyModeApi with branch 13.
            80 -> AppUsageViewModel(component.application.context.also { Preconditions.checkNotNullFromProvides(it) }, component.authRepository.get() as AuthRepository, component.deviceFilter.get() as DeviceFilter, component.deviceApi.get() as DeviceApi, component.studyModeApi.get() as StudyModeApi, component.installedAppsApi.get() as InstalledAppsApi)
            // tasksRepository is shared with branch 11. tasksApi is also read by branches 11, 64
            // and 96.
            81 -> ScheduleViewModel(component.authRepository.get() as AuthRepository, component.deviceFilter.get() as DeviceFilter, component.deviceApi.get() as DeviceApi, component.tasksApi.get() as TasksApi, component.tasksRepository.get() as TasksRepository, component.application.context.also { Preconditions.checkNotNullFromProvides(it) }, component.webSocketClient.get() as DeviceWebSocketClient)
            // teamsApi is shared with HomeViewModel in branch 50.
            82 -> TeamsViewModel(component.authRepository.get() as AuthRepository, component.teamsApi.get() as TeamsApi, component.organizationsApi.get() as OrganizationsApi, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // ruleDao is read only by this branch, beside requestsApi and the WebSocket client.
            83 -> AppRulesViewModel(component.authRepository.get() as AuthRepository, component.requestsApi.get() as RequestsApi, component.webSocketClient.get() as DeviceWebSocketClient, component.ruleDao.get() as RuleDao, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // windowsHealthApi is read only here.
            84 -> WindowsHealthViewModel(component.application.context.also { Preconditions.checkNotNullFromProvides(it) }, component.authRepository.get() as AuthRepository, component.windowsHealthApi.get() as WindowsHealthApi)
            // youTubeApi is read only here. childDayApi is shared with branch 9.
            85 -> ChildSummaryViewModel(component.application.context.also { Preconditions.checkNotNullFromProvides(it) }, component.authRepository.get() as AuthRepository, component.deviceFilter.get() as DeviceFilter, component.deviceApi.get() as DeviceApi, component.childDayApi.get() as ChildDayApi, component.youTubeApi.get() as YouTubeApi)
            // checkNotNullFromProvides runs here too. Dagger's Preconditions throws
            // NullPointerException when component.application.context is null, before
            // LoginViewModel is built.
            86 -> LoginViewModel(component.authRepository.get() as AuthRepository, component.authApi.get() as AuthApi, component.application.context.also { Preconditions.checkNotNullFromProvides(it) })
            // Branches 91 to 97 pass component.application itself rather than a context taken from
            // it. Their classes are named with full package paths instead of imports.
            91 -> app.childhome.DecisionsViewModel(component.authRepository.get() as AuthRepository, component.requestsApi.get() as RequestsApi, component.application)
            96 -> app.dashboard2.TasksViewModel(component.authRepository.get() as AuthRepository, component.tasksApi.get() as TasksApi, component.application)
            // TransfersViewModel takes coinTransferApi, shared with branches 17 and 18.
            95 -> app.dashboard2.TransfersViewModel(component.authRepository.get() as AuthRepository, component.coinTransferApi.get() as CoinTransferApi, component.application)
            // This takes the same three arguments, with the same providers, as DecisionsViewModel
            // in branch 91.
            92 -> app.childhome.RequestViewModel(component.authRepository.get() as AuthRepository, component.requestsApi.get() as RequestsApi, component.application)
            // 97 is the highest index with a branch. This constructor takes authApi and the
            // application but no auth repository.
            97 -> app.pin.PinSetupViewModel(component.authApi.get() as AuthApi, component.application)
            else -> throw AssertionError(i)
        }
    }

}
