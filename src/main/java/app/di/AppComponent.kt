package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.dashboard2.EventChannel
import app.hilt.HiltApp
import app.identity.InstallIdentity
import app.keystore.KeyStoreHelper
import app.motif.MotifRepository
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
import app.rules.RuleDao
import app.settings.SettingsStore
import app.sync.AccountSyncRepository
import app.tracking.ActivityTracker
import com.welleren.data.api.ApiClient
import com.welleren.data.api.ApiMoshi
import com.welleren.data.api.PartnerApi
import com.welleren.data.api.SelfDeviceApi
import com.welleren.data.local.WelleRenDb
import com.welleren.service.DeviceWebSocketClient
import com.welleren.service.PinState
import com.welleren.service.TamperGate
import com.welleren.service.UnblockRequestSender
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The application's singletons and providers, written by hand in the shape Hilt's generated
 * singleton component has: [ServiceFactory2] and the Hilt_* base classes read them. Each provider
 * builds its object on first get() and hands the same one out afterwards.
 */
class AppComponent(val application: HiltApp) : dagger.hilt.internal.GeneratedComponent, app.mineza.MineZaEntryPoint, app.motif.MotifEntryPoint,
    com.welleren.widget.FamilyWidgetWorker.WorkerMarker, com.welleren.receiver.TimeZoneChangeReceiver.Entry,
    com.welleren.service.AppEntryPoint {

    private fun <T : Any> single(create: () -> T): Provider<T> = DoubleCheck.provider(Provider { create() })

    /** Work that outlives any screen. */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The encrypted prefs; a plain private file where no Android keystore exists (JVM tests). */
    val prefs: Provider<SharedPreferences> = single { openPrefs(application) }

    override val authRepository: Provider<AuthRepository> = single { AuthRepository(application, prefs.get()) }
    val keyStoreHelper: Provider<KeyStoreHelper> = single { KeyStoreHelper(application) }
    val installIdentity: Provider<InstallIdentity> = single { InstallIdentity(application) }

    override val motifRepository: Provider<MotifRepository> = single { MotifRepository(prefs.get()) }
    val settingsStore: Provider<SettingsStore> = single { SettingsStore(prefs.get()) }
    val featureFlags: Provider<FeatureFlags> = single { FeatureFlags() }
    val screenTimeRepository: Provider<update.ScreenTimeRepository> = single { update.ScreenTimeRepository(application) }
    val screenTimeCoordinator: Provider<update.ScreenTimeCoordinator> = single { update.ScreenTimeCoordinator(application) }
    val fcmTokenRegistrar: Provider<push.FcmTokenRegistrar> = single { push.FcmTokenRegistrar(prefs.get()) }

    /** The Room database of cached rules. */
    val database: Provider<WelleRenDb> = single { WelleRenDb.build(application) }
    val ruleDao: Provider<RuleDao> = single { database.get().ruleDao() }

    /** The device WebSocket, at the WebSocket URL that comes with the server setting. */
    val webSocketClient: Provider<DeviceWebSocketClient> = single {
        DeviceWebSocketClient(apiClient.webSocketUrl, apiClient.okHttp, { authRepository.get().getAccessToken() }, appScope).also {
            it.agentCommands = { agentCommandHandler.get() }
            it.remoteUninstalls = DoubleCheck.lazy(single { com.welleren.service.RemoteUninstallHandler(application) })
            it.syncWorkerLazy = DoubleCheck.lazy(syncWorker)
        }
    }

    /** The device's rule sync (socket open, heartbeat). */
    val syncWorker: Provider<com.welleren.service.SyncWorker> = single { com.welleren.service.SyncWorker(application, ruleApi.get(), ruleDao.get(), deviceApi.get(), pinRepository.get(), ruleSyncFeed, tamperReporter) }

    /** What the rule sync applies beside the rules (app.focus.DispatchingFunctionReference kind 19 over the RuleSyncer). */
    val ruleSyncFeed: Provider<(Any?) -> Any?> = single {
        val overlay = com.welleren.service.LockOverlay(com.welleren.service.TamperOverlay(application.getSystemService(android.view.WindowManager::class.java)!!))
        val syncer = com.welleren.service.RuleSyncer(application, com.welleren.service.RemoteLock(overlay) { appEnforcer.get().applyServerOverride(it) })
        app.focus.DispatchingFunctionReference(1, syncer, com.welleren.service.RuleSyncer::class.java, "applyFeed", "applyFeed(Ljava/util/Map;)V", 0, 19)
    }

    /** The device agent's commands (socket and heartbeat). */
    internal val agentCommandHandler: Provider<com.welleren.service.AgentCommandHandler> = single {
        com.welleren.service.AgentCommandHandler(
            application, screenTimeRepository.get(), apiClient.deviceRuntimeApi, prefs.get(),
            DoubleCheck.lazy(single { com.welleren.service.ProcessRestarter(application, prefs.get()) }),
            DoubleCheck.lazy(single { com.welleren.service.DeviceHealthReporter(apiClient.deviceRuntimeApi, prefs.get()) }),
            DoubleCheck.lazy(single { com.welleren.service.RemoteUninstallHandler(application) }),
        )
    }

    /** The one REST client; requests without their own Authorization header carry the stored token. */
    val apiClient: ApiClient by lazy { ApiClient(tokenProvider = { authRepository.get().getAccessToken() }) }

    val accidentApi = single { apiClient.accidentApi }
    val activityApi = single { apiClient.activityApi }
    val activityHistoryApi = single { apiClient.activityHistoryApi }
    val analyticsApi = single { apiClient.analyticsApi }
    val appCategoryApi = single { apiClient.appCategoryApi }
    val authApi = single { apiClient.authApi }
    val badgesApi = single { apiClient.badgesApi }
    val billingApi = single { apiClient.billingApi }
    val calendarApi = single { apiClient.calendarApi }
    val callsSmsApi = single { apiClient.callsSmsApi }
    val childApi = single { apiClient.childApi }
    val childBreaksApi = single { apiClient.childBreaksApi }
    val childDayApi = single { apiClient.childDayApi }
    val choresApi = single { apiClient.choresApi }
    val coinTransferApi = single { apiClient.coinTransferApi }
    val coinsApi = single { apiClient.coinsApi }
    val contactsApi = single { apiClient.contactsApi }
    val deviceApi = single { apiClient.deviceApi }
    val deviceHealthApi = single { apiClient.deviceHealthApi }
    val deviceManagersApi = single { apiClient.deviceManagersApi }
    val deviceUsageApi = single { apiClient.deviceUsageApi }
    val diagnosticsApi = single { apiClient.diagnosticsApi }
    val drivingApi = single { apiClient.drivingApi }
    val drivingConfigApi = single { apiClient.drivingConfigApi }
    val employeeSelfApi = single { apiClient.employeeSelfApi }
    val familyApi = single { apiClient.familyApi }
    val familyNumbersApi = single { apiClient.familyNumbersApi }
    val focusApi = single { apiClient.focusApi }
    val installApprovalApi = single { apiClient.installApprovalApi }
    val installedAppsApi = single { apiClient.installedAppsApi }
    val managementApi = single { apiClient.managementApi }
    val meApi = single { apiClient.meApi }
    val messagesApi = single { apiClient.messagesApi }
    val networkApi = single { apiClient.networkApi }
    val notificationsApi = single { apiClient.notificationsApi }
    val organizationsApi = single { apiClient.organizationsApi }
    val parentLocationApi = single { apiClient.parentLocationApi }
    val parentSafetyApi = single { apiClient.parentSafetyApi }
    val pushPreferencesApi = single { apiClient.pushPreferencesApi }
    val remoteSafetyApi = single { apiClient.remoteSafetyApi }
    val reportsApi = single { apiClient.reportsApi }
    val requestsApi = single { apiClient.requestsApi }
    val rolesApi = single { apiClient.rolesApi }
    val ruleApi = single { apiClient.ruleApi }
    val screenshotsApi = single { apiClient.screenshotsApi }
    val selfBlockingApi = single { apiClient.selfBlockingApi }
    val selfControlApi = single { apiClient.selfControlApi }
    val serviceCatalogApi = single { apiClient.serviceCatalogApi }
    val sleepApi = single { apiClient.sleepApi }
    val studyModeApi = single { apiClient.studyModeApi }
    val tasksApi = single { apiClient.tasksApi }
    val teamsApi = single { apiClient.teamsApi }
    val voipApi = single { apiClient.voipApi }
    val windowsHealthApi = single { apiClient.windowsHealthApi }
    val youTubeApi = single { apiClient.youTubeApi }
    val partnerApi = single { apiClient.create<PartnerApi>() }
    val selfDeviceApi = single { apiClient.create<SelfDeviceApi>() }

    /** Partner pauses, invites and cancel requests (a CancelRepository, under the name its callers read). */
    val partnerRepository: Provider<CancelRepository> = single { CancelRepository(partnerApi.get(), authRepository.get()) }
    val deviceRepository: Provider<DeviceRepository> = single { DeviceRepository(selfDeviceApi.get(), authRepository.get()) }
    val selfDeviceHealer: Provider<SelfDeviceHealer> = single { SelfDeviceHealer(deviceApi.get(), authRepository.get()) }
    val selfBlockingRepository: Provider<SelfBlockingRepository> = single {
        SelfBlockingRepository(selfBlockingApi.get(), authRepository.get(), deviceRepository.get(), selfDeviceHealer.get(), webSocketClient.get(), ApiMoshi.moshi)
    }
    val deviceFilter: Provider<DeviceFilter> = single { DeviceFilter(deviceApi.get(), authRepository.get()) }
    val calendarRepository: Provider<CalendarRepository> = single { CalendarRepository(calendarApi.get(), authRepository.get()) }
    val familyRepository: Provider<FamilyRepository> = single { FamilyRepository(messagesApi.get(), authRepository.get()) }
    val callManager: Provider<app.call.CallManager> = single { app.call.CallManager(application, webSocketClient.get(), voipApi.get(), authRepository.get(), app.diag.CallDiagUploader(application)) }
    val organizationRepository: Provider<OrganizationRepository> = single { OrganizationRepository(teamsApi.get(), authRepository.get(), application, organizationsApi.get()) }
    val pinRepository: Provider<PinRepository> = single { PinRepository(authApi.get(), prefs.get()) }
    val pinState: Provider<PinState> = single { PinState(prefs.get(), pinRepository.get()) }
    internal val unlockManager: Provider<app.focus.UnlockManager> = single {
        app.focus.UnlockManager(selfBlockingRepository.get(), pinRepository.get(), app.remote.RemoteClient(), application)
    }
    val coinsRepository: Provider<CoinsRepository> = single { CoinsRepository(coinsApi.get(), authRepository.get()) }
    val tasksRepository: Provider<TasksRepository> = single { TasksRepository(tasksApi.get(), authRepository.get()) }
    val messagesRepository: Provider<MessagesRepository> = single { MessagesRepository(messagesApi.get(), authRepository.get()) }
    val coinTransferRepository: Provider<CoinTransferRepository> = single { CoinTransferRepository(coinTransferApi.get(), authRepository.get()) }
    val accountSyncRepository: Provider<AccountSyncRepository> = single { AccountSyncRepository(authRepository.get()) }
    val activityTracker: Provider<ActivityTracker> = single { ActivityTracker(activityApi.get(), authRepository.get()) }
    val unblockRequestSender: Provider<UnblockRequestSender> = single { UnblockRequestSender(requestsApi.get(), authRepository.get()) }
    /** The family's safe-search mode as the server last accepted it, one for every screen that shows it. */
    val safeSearchRepository: Provider<app.dashboard2.SafeSearchRepository> = single { app.dashboard2.SafeSearchRepository(authRepository.get(), familyApi.get()) }

    /** The tamper gate (Hilt's field name for it is uninstallMissStore). */
    val uninstallMissStore: Provider<TamperGate> = single { TamperGate(prefs.get()) }

    /** Radio silence (MineZaController). */
    val incidentReporterProvider: Provider<app.mineza.IncidentReporter> = single { app.mineza.IncidentReporter() }
    val radioControllerProvider: Provider<app.mineza.RadioController> = single { app.mineza.RadioController() }
    val locationPauserProvider: Provider<app.mineza.LocationPauser> = single { app.mineza.LocationPauser() }
    /** Tamper events to the server, kept in the app prefs until posted. */
    override val tamperReporter: dagger.Lazy<com.welleren.service.TamperReporter> =
        DoubleCheck.lazy(single { com.welleren.service.TamperReporter(deviceApi.get(), prefs.get()) })
    val protectionRepository: Provider<com.welleren.service.ProtectionRepository> = single { com.welleren.service.ProtectionRepository(deviceApi.get(), prefs.get()) }

    /** Enforcement (WelleRenService) and the package watcher (PackageReceiver). */
    val appMonitor: Provider<com.welleren.service.AppMonitor> = single { com.welleren.service.AppMonitor(application) }
    val appBlocker: Provider<com.welleren.service.AppBlocker> = single { com.welleren.service.AppBlocker(application) }
    val accessDecider: Provider<com.welleren.service.AccessDecider> = single { com.welleren.service.AccessDecider(application) }
    val activityLogger: Provider<app.ralrelia.ActivityLogger> = single { app.ralrelia.ActivityLogger() }
    val meteredDataPolicy: Provider<com.welleren.service.ConnectionMarker> = single { com.welleren.service.DefaultConnectionMarker() }
    internal val appEnforcer: Provider<com.welleren.service.AppEnforcer> = single {
        com.welleren.service.AppEnforcer(appMonitor.get(), appBlocker.get(), ruleDao.get(), featureFlags.get(), activityLogger.get(), accessDecider.get(), application, app.devicelock.ActionLogger(application))
    }
    val installApprovalEnforcer: Provider<com.welleren.service.InstallApprovalEnforcer> = single {
        com.welleren.service.InstallApprovalEnforcer(application, appBlocker.get(), installApprovalApi.get(), authRepository.get(), prefs.get())
    }
    val installedAppsReporter: Provider<com.welleren.service.InstalledAppsReporter> = single { com.welleren.service.InstalledAppsReporter(application, installedAppsApi.get(), prefs.get()) }
    val uninstallGuard: Provider<com.welleren.service.UninstallGuard> = single { com.welleren.service.UninstallGuard(application, deviceApi.get(), prefs.get()) }
    override fun appMonitor(): com.welleren.service.AppMonitor = appMonitor.get()

    // The family widget worker's entry point.
    override fun authRepository(): AuthRepository = authRepository.get()
    override fun familyApi(): com.welleren.data.api.FamilyApi = familyApi.get()
    override fun requestsApi(): com.welleren.data.api.RequestsApi = requestsApi.get()
    override fun dashboardRepository(): dashboard.DashboardRepository = dashboard.DashboardRepository(tasksApi.get(), authRepository.get())

    /** A new task channel on each call (unscoped, as in Hilt). */
    fun createSyncRepository(): EventChannel = EventChannel(tasksApi.get())

    companion object {
        const val PREFS_NAME = "welleren_secure_prefs"

        private fun openPrefs(context: Context): SharedPreferences = try {
            EncryptedSharedPreferences.create(
                context,
                PREFS_NAME,
                MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        } catch (e: Exception) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

        // The static accessors the switching provider calls.
        fun appOf(component: AppComponent): HiltApp = component.application
        fun contextOf(application: HiltApp): Context = application.context
        fun getPrefs(component: AppComponent) = component.prefs
        fun authRepositoryProvider(component: AppComponent) = component.authRepository
        fun analyticsApiProvider(component: AppComponent) = component.analyticsApi
        fun deviceApiProvider(component: AppComponent) = component.deviceApi
        fun deviceFilterProvider(component: AppComponent) = component.deviceFilter
        fun familyApiProvider(component: AppComponent) = component.familyApi
        fun organizationsApiProvider(component: AppComponent) = component.organizationsApi
        fun reportsApiProvider(component: AppComponent) = component.reportsApi
        fun ruleApiProvider(component: AppComponent) = component.ruleApi
        fun webSocketClientProvider(component: AppComponent) = component.webSocketClient
    }
}
