/*
 * Holds paging state for the fragment: subclasses implement refresh and loadMore and publish
 * outcomes to the two LiveData, and only subclasses may replace items.
 */
package com.bralefen.baseui.feed.rlw

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

abstract class RlwViewModel<S>(
    application: Application
) : AndroidViewModel(application) {

    var items: List<S> = emptyList()
        protected set

    abstract fun loadMore()

    abstract fun refresh()

    val pageListLiveData = MutableLiveData<PageList<S>>()

    val failureLiveData = MutableLiveData<PageFailure>()
}
