/*
 * Open base view model that owns a SingleGroupService and exposes its top-three results;
 * textLiveData is left for callers to set.
 */
package com.alvevo.wedding.singlegroup.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.SingleUserDataBean

open class SingleGroupWrapperViewModel : ViewModel() {
    
    val service = SingleGroupService()
    
    val textLiveData = MutableLiveData<String>()

    /**
     * Declared after service, so the service already exists when this initializer reads it.
     */
    val top3LiveData: MutableLiveData<Either<Failure, SingleUserDataBean>> = service.top3LiveData

    fun getTop3SingleUserData(uid: String, liveId: String?, liveType: Int?, isProom: Boolean = false) {
        service.fetchTop3SingleUserData(uid, liveId, liveType, isProom)
    }
    
}
