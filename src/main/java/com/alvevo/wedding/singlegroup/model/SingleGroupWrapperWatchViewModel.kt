/*
 * Adds joining and quitting to the base view model; both report through one joinLiveData, true
 * after join, false after quit.
 */
package com.alvevo.wedding.singlegroup.model

import androidx.lifecycle.MutableLiveData

class SingleGroupWrapperWatchViewModel: SingleGroupWrapperViewModel() {

    fun joinGroup(authorId: String, liveId: String?) {
        service.joinGroup(authorId, liveId)
    }
    
    val joinLiveData: MutableLiveData<Boolean>
        get() = service.joinLiveData
    
    fun quitGroup(authorId: String, liveId: String?) {
        service.quitGroup(authorId, liveId)
    }

}
