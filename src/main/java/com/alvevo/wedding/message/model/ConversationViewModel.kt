/*
 * Collects two results, related feeds and account states, and merges them into one Either for the
 * UI. loadUserStates clears two completion flags and starts both requests. Each callback sets its
 * flag and writes into its own LiveData. observe(owner) must be registered so that those writes
 * reach onDataChanged. Once both flags are true, onDataChanged publishes the merged result to
 * relatedStates.
 */
package com.alvevo.wedding.message.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.alvevo.wedding.R
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.home.model.RelatedService
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.user.model.AccountStatesBean
import com.alvevo.wedding.user.model.UserService

class ConversationViewModel : ViewModel() {
    private var relatedService = RelatedService()
    private val relatedStates = MutableLiveData<Either<Failure, AccountStatesRelatedBean>>()
    private var feedsLive = MutableLiveData<FeedsBean>()
    /**
     * The completion flags are set even when a request fails, so a failure still counts as
     * finished.
     */
    private var feedsLoaded = false
    private var accountStatesLoaded = false
    private var pendingInvite = false
    private var accountStates: AccountStatesBean? = null
    private var accountStatesLive = MutableLiveData<AccountStatesBean>()
    private val userService = UserService()

    // Publishes the combined result once both requests have finished
    private fun onDataChanged() {
        // Whichever callback lands first finds the other flag false and publishes nothing, so only
        // the second one emits.
        if (accountStatesLoaded && feedsLoaded) {
            val states = accountStatesLive.value
            val feeds = feedsLive.value
            // A failure is reported only when both values are null. For example, states loaded but
            // feeds failed gives Right(states, null).
            if (states == null && feeds == null) {
                relatedStates.value = Either.Left(
                    Failure.FailureCodeMsg(-1, StringUtils.getString(R.string.listview_pull_refresh))
                )
            } else {
                relatedStates.value = Either.Right(
                    AccountStatesRelatedBean(
                        accountStatesBean = states,
                        relatedBean = feeds
                    )
                )
            }
        }
    }

    fun isPendingInvite(): Boolean {
        return pendingInvite
    }

    /**
     * Exposes the service's own accountStates as it stands, apart from the merged relatedStates
     * flow.
     */
    val accountStatesResult = userService.accountStates
    fun getRelatedStates(): MutableLiveData<Either<Failure, AccountStatesRelatedBean>> {
        return relatedStates
    }

    /**
     * No callback is passed here, so the completion flags and relatedStates are left untouched.
     */
    fun refreshUserList(stateList: List<String>?) {
        userService.getUserStates(stateList)
    }

    /**
     * The pendingInvite parameter shadows the field, and only the parameter decides whether feeds
     * are fetched.
     */
    fun loadUserStates(stateList: List<String>?, pendingInvite: Boolean) {
        accountStatesLoaded = false
        feedsLoaded = false
        // In pending-invite mode no feeds request runs, and feeds count as done at once. The merge
        // then waits only on account states.
        if (pendingInvite) {
            feedsLoaded = true
        } else {
            relatedService.getRelated { feedsResult ->
                feedsResult.either(
                    { failure ->
                        feedsLoaded = true
                        feedsLive.value = null
                    },
                    { feedsBean ->
                        feedsLoaded = true
                        feedsLive.value = feedsBean
                    })
            }
        }
        userService.getUserStates(stateList) { accountStatesResult ->
            accountStatesResult.either({ failure ->
                accountStatesLoaded = true
                accountStatesLive.value = null
            }, { data ->
                accountStatesLoaded = true
                accountStatesLive.value = data
            })
        }
    }

    /**
     * LiveData hands its latest value to a newly active observer, so registering after a result
     * has arrived still triggers a merge.
     */
    fun observe(owner: LifecycleOwner) {
        accountStatesLive.observe(owner, Observer {
            onDataChanged()
        })
        feedsLive.observe(owner, Observer {
            onDataChanged()
        })
    }

    fun setAccountStates(accountStates: AccountStatesBean?) {
        this.accountStates = accountStates
    }


    fun setPendingInvite(pendingInvite: Boolean) {
        this.pendingInvite = pendingInvite
    }
}
