package com.alvevo.wedding.message.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State a chat screen shares with its host: whether the peer is blocked by me (inputEnabled holds
 * is_blocked), whether I am blocked by the peer (refreshing), and requests to scroll to the newest
 * message.
 */
class ChatActivityViewModel : ViewModel() {
    val inputEnabled = MutableLiveData<Boolean?>()
    val refreshing = MutableLiveData<Boolean?>()
    val scrollToBottom = MutableLiveData<Boolean>()

    val isInputEnabled: Boolean
        get() = inputEnabled.value == true
}
