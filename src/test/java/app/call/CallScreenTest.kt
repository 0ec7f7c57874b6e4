package app.call

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.call.ui.CallRoute
import app.diag.CallDiagUploader
import app.ralrelia.AuthRepository
import app.ralrelia.FamilyRepository
import com.welleren.R
import com.welleren.data.api.ApiClient
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The call screen (CallRoute -> CallStateContent, CallActionHandler): an ended call shows its
 * reason and a retry; the retry calls the same person again and the hang-up ends that call.
 */
@RunWith(RobolectricTestRunner::class)
class CallScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun stop() = scope.cancel()

    @Test
    fun endedCallRetriesTheSamePersonAndHangsUp() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val api = ApiClient("http://127.0.0.1:9")
        val socket = DeviceWebSocketClient(api.webSocketUrl, api.okHttp, { null }, scope)
        val auth = AuthRepository(activity, activity.getSharedPreferences("call-screen-test", Context.MODE_PRIVATE))
        val vm = CallViewModel(CallManager(activity, socket, api.voipApi, auth, CallDiagUploader(activity)), socket, FamilyRepository(api.messagesApi, auth))
        vm.uiState.value = CallUiState(callState = CallState.ENDED, errorText = "rejected", remoteTid = 7, remoteName = "Child")
        activity.setContent { CallRoute(vm, y0.p_2(currentComposer), 0) }
        shadowOf(Looper.getMainLooper()).idle()

        compose.onNodeWithText("rejected").assertExists()
        compose.onNodeWithText(activity.getString(R.string.call_retry)).performClick()
        compose.waitForIdle()
        assertEquals(7, vm.uiState.value.remoteTid)
        compose.onNodeWithText("Child").assertExists()
        compose.onNodeWithText(activity.getString(R.string.call_hang_up)).performClick()
        assertEquals(CallState.ENDED, vm.uiState.value.callState)
    }
}
