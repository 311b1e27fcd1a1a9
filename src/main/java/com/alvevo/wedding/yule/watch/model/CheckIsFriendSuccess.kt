/*
 * Takes the friend-check result map and reports the status for the parent's key to its view model.
 */
package com.alvevo.wedding.yule.watch.model

internal class CheckIsFriendSuccess(private val parent:CheckIsFriendEither) : (Map<String,Boolean>) -> Unit{
    override fun invoke(result: Map<String, Boolean>) {
        // A key missing from the map makes no update, so the view model keeps its earlier status.
        result[parent.key]?.let {
            parent.viewModel.updateFriendStatus(parent.key,it)
        }
    }
}
