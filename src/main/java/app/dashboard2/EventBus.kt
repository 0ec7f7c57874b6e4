package app.dashboard2

import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The server's WebSocket messages as typed events, as FlowCollectJob reads them: a member_*
 * message (member_appearance_updated ...) is a change of the members; any other keeps its type.
 */
class EventBus(webSocketClient: DeviceWebSocketClient) {
    sealed interface Event {
        data object MembersChanged : Event
        data class Message(val type: String) : Event
    }

    val events: Flow<Event> = webSocketClient.events.map { type ->
        if (type.startsWith("member_")) Event.MembersChanged else Event.Message(type)
    }
}
