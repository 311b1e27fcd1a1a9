/*
 * Gives the UI access to its own EmotionService instance and remembers the live id that sends
 * need. The getters hand out the service's own LiveData, so observers see every result the service
 * posts.
 */
package com.alvevo.wedding.emotion.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.emotion.EmotionService

class EmotionViewModel : ViewModel() {

    private var liveId: String? = null

    private val emotionService = EmotionService()

    fun loadEmotions() {
        emotionService.loadEmotions()
    }

    fun getEmotionList(): MutableLiveData<Either<Failure.FailureCodeMsg, EmotionBean>> {
        return emotionService.emotionList
    }

    fun getSendResult(): MutableLiveData<Boolean> {
        return emotionService.sendResult
    }

    /**
     * Does nothing until setLiveId has stored a non-null id.
     */
    fun sendEmotion(id: String) {
        liveId?.let {
            emotionService.sendEmotion(id, it)
        }
    }

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }
}
