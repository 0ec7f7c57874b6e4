package app.childhome

import app.hilt.HiltApp
import com.welleren.service.DeviceWebSocketClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.backend.BackendServer
import stubs.backend.addVoiceMessage
import stubs.backend.int
import stubs.backend.rec
import testing.waitUntil
import testing.withBackend

/** C4: the child's inbox lists its messages, one received over the socket appears, and a voice message plays. */
@RunWith(RobolectricTestRunner::class)
class ChildMessagesBackendTest {
    private val app get() = RuntimeEnvironment.getApplication() as HiltApp

    /** The seeded child's phone signed in, and its inbox's view model. */
    private fun childInbox(seeded: BackendServer.Seeded): MessagesController = app.component.let { c ->
        c.prefs.get().edit().putString("api_key", seeded.deviceToken).putInt("child_id", seeded.childId).commit()
        MessagesController(c.authRepository.get(), c.messagesApi.get(), c.webSocketClient.get(), c.accountSyncRepository.get(), c.messagesRepository.get(), app)
    }

    @Test
    fun messageReceivedOverTheSocketAppears() {
        withBackend { server ->
            val seeded = server.seed()
            val c = app.component
            server.store.messages.insert(rec("child_id" to seeded.childId, "from_user_id" to seeded.parentId, "text" to "Hello"))
            server.store.messages.insert(rec("child_id" to seeded.childId, "from_user_id" to seeded.parentId, "text" to "Gone", "deleted_at" to "2026-01-01T00:00:00Z"))
            val vm = childInbox(seeded)
            vm.load()
            vm.startLiveRefresh()
            waitUntil { !vm.uiState.value.isLoading && c.webSocketClient.get().state.value == DeviceWebSocketClient.State.CONNECTED }
            assertEquals(listOf("Hello"), vm.uiState.value.items.map { it.text })

            server.store.messages.insert(rec("child_id" to seeded.childId, "from_user_id" to seeded.parentId, "text" to "Dinner"))
            server.sockets.queue("message", seeded.orgId, emptyMap(), null)
            waitUntil { vm.uiState.value.items.size == 2 }

            assertEquals(listOf("Dinner", "Hello"), vm.uiState.value.items.map { it.text })
        }
    }

    @Test
    fun tappedVoiceMessagePlaysItsRecording() {
        withBackend { server ->
            val seeded = server.seed()
            val voice = synchronized(server.lock) { server.store.addVoiceMessage(seeded.childId, seeded.parentId) }
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
            val vm = childInbox(seeded)
            vm.load()
            waitUntil { !vm.uiState.value.isLoading }
            vm.play(vm.uiState.value.items.single())
            waitUntil { vm.playingId.value != null }
            assertEquals(voice.int("id"), vm.playingId.value)
            // The player was handed the stand-in's recording.
            assertEquals("RIFF", app.cacheDir.listFiles()!!.single { it.name.startsWith("voice") }.readBytes().copyOfRange(0, 4).decodeToString())
        }
    }
}
