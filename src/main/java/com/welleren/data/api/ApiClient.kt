package com.welleren.data.api

import app.dashboard2.ChildApi
import app.dashboard2.DiagnosticsApi
import app.dashboard2.ManagementApi
import app.network.ApiException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The app's one Retrofit + OkHttp + Moshi setup: every *Api is created here.
 *
 * The server address is one setting, [serverUrl] (system property `welleren.server`, default
 * http://127.0.0.1:8080); the REST base URL and the WebSocket URL both come from it.
 * A request that carries no Authorization header of its own gets the current token from
 * [tokenProvider]; a token without a scheme is sent as "Bearer <token>".
 */
class ApiClient(
    val serverUrl: String = serverSetting(),
    private val tokenProvider: () -> String? = { null },
) {
    val baseUrl: String = serverUrl.trimEnd('/') + "/"

    /** ws:// or wss:// form of [serverUrl], path /ws. */
    val webSocketUrl: String = baseUrl.replaceFirst(Regex("^http"), "ws") + "ws"

    val okHttp: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val token = request.header("Authorization") ?: tokenProvider()
            chain.proceed(
                if (token.isNullOrEmpty()) request
                else request.newBuilder().header("Authorization", bearer(token)).build()
            )
        })
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttp)
        .addConverterFactory(MoshiConverterFactory.create(ApiMoshi.moshi))
        .build()

    inline fun <reified T> create(): T = create(T::class.java)

    /**
     * The Retrofit service for [type]. A call whose body the server refused fails with
     * [ApiException] (an HttpException) carrying the status; calls returning Response<T> see every
     * status themselves.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(type: Class<T>): T {
        val service = retrofit.create(type)
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            val last = args?.lastOrNull()
            val callArgs = if (last is Continuation<*>) {
                args.copyOf().also { it[it.size - 1] = ApiErrorContinuation(last as Continuation<Any?>) }
            } else args.orEmpty()
            try {
                method.invoke(service, *callArgs)
            } catch (e: InvocationTargetException) {
                throw toApiException(e.targetException)
            }
        } as T
    }

    /** Resumes the caller on its own dispatcher, with an HttpException turned into ApiException. */
    private class ApiErrorContinuation(private val caller: Continuation<Any?>) : Continuation<Any?> {
        override val context: CoroutineContext get() = caller.context
        override fun resumeWith(result: Result<Any?>) {
            caller.intercepted().resumeWith(result.exceptionOrNull()?.let { Result.failure(toApiException(it)) } ?: result)
        }
    }

    val accidentApi: AccidentApi by lazy { create() }
    val activityApi: ActivityApi by lazy { create() }
    val activityHistoryApi: ActivityHistoryApi by lazy { create() }
    val analyticsApi: AnalyticsApi by lazy { create() }
    val appCategoryApi: AppCategoryApi by lazy { create() }
    val authApi: AuthApi by lazy { create() }
    val badgesApi: BadgesApi by lazy { create() }
    val billingApi: BillingApi by lazy { create() }
    val calendarApi: CalendarApi by lazy { create() }
    val callsSmsApi: CallsSmsApi by lazy { create() }
    val childApi: ChildApi by lazy { create() }
    val childBreaksApi: ChildBreaksApi by lazy { create() }
    val childDayApi: ChildDayApi by lazy { create() }
    val choresApi: ChoresApi by lazy { create() }
    val coinTransferApi: CoinTransferApi by lazy { create() }
    val coinsApi: CoinsApi by lazy { create() }
    val contactsApi: ContactsApi by lazy { create() }
    val deviceApi: DeviceApi by lazy { create() }
    val deviceHealthApi: DeviceHealthApi by lazy { create() }
    val deviceManagersApi: DeviceManagersApi by lazy { create() }
    val deviceRuntimeApi: DeviceRuntimeApi by lazy { create() }
    val deviceUsageApi: DeviceUsageApi by lazy { create() }
    val diagnosticsApi: DiagnosticsApi by lazy { create() }
    val drivingApi: DrivingApi by lazy { create() }
    val drivingConfigApi: DrivingConfigApi by lazy { create() }
    val employeeSelfApi: EmployeeSelfApi by lazy { create() }
    val familyApi: FamilyApi by lazy { create() }
    val familyNumbersApi: FamilyNumbersApi by lazy { create() }
    val focusApi: FocusApi by lazy { create() }
    val installApprovalApi: InstallApprovalApi by lazy { create() }
    val installedAppsApi: InstalledAppsApi by lazy { create() }
    val managementApi: ManagementApi by lazy { create() }
    val meApi: MeApi by lazy { create() }
    val messagesApi: MessagesApi by lazy { create() }
    val networkApi: NetworkApi by lazy { create() }
    val notificationsApi: NotificationsApi by lazy { create() }
    val organizationsApi: OrganizationsApi by lazy { create() }
    val parentLocationApi: ParentLocationApi by lazy { create() }
    val parentSafetyApi: ParentSafetyApi by lazy { create() }
    val pushPreferencesApi: PushPreferencesApi by lazy { create() }
    val remoteSafetyApi: RemoteSafetyApi by lazy { create() }
    val reportsApi: ReportsApi by lazy { create() }
    val sessionsApi: SessionsApi by lazy { create() }
    val requestsApi: RequestsApi by lazy { create() }
    val rolesApi: RolesApi by lazy { create() }
    val ruleApi: RuleApi by lazy { create() }
    val screenshotsApi: ScreenshotsApi by lazy { create() }
    val selfBlockingApi: SelfBlockingApi by lazy { create() }
    val selfControlApi: SelfControlApi by lazy { create() }
    val serviceCatalogApi: ServiceCatalogApi by lazy { create() }
    val sleepApi: SleepApi by lazy { create() }
    val studyModeApi: StudyModeApi by lazy { create() }
    val tasksApi: TasksApi by lazy { create() }
    val teamsApi: TeamsApi by lazy { create() }
    val voipApi: VoipApi by lazy { create() }
    val windowsHealthApi: WindowsHealthApi by lazy { create() }
    val youTubeApi: YouTubeApi by lazy { create() }

    companion object {
        const val SERVER_PROPERTY = "welleren.server"
        const val DEFAULT_SERVER = "http://127.0.0.1:8080"

        /** The server address setting. */
        fun serverSetting(): String = System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_SERVER

        fun bearer(token: String): String = if (token.contains(' ')) token else "Bearer $token"

        /** An HttpException as [ApiException] with its status and error body; any other failure as it is. */
        fun toApiException(e: Throwable): Throwable =
            if (e is HttpException && e !is ApiException) {
                ApiException(e.code(), runCatching { e.response()?.errorBody()?.string() }.getOrNull()?.takeIf { it.isNotBlank() })
            } else e
    }
}
