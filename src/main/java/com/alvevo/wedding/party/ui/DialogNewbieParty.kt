/*
 * Offers a newcomer party invitation in a dialog with rounded corners, and closes it only when
 * joining the group succeeds. The companion asks a service whether the user is new and which group
 * applies. It also keeps a per-group "shown" flag in preferences, which can be checked before
 * showing the dialog and set afterwards.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogNewbiePartyBinding
import com.alvevo.wedding.party.PartyEnterHelper
import com.alvevo.wedding.party.model.NewbiePartyService
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider

class DialogNewbieParty(
    context: Activity,
    private val groupId: String
) : Dialog(context, R.style.Dialog) {

    private val binding = DialogNewbiePartyBinding.inflate(LayoutInflater.from(context))
    private val enterHelper = PartyEnterHelper(context)

    init {
        setContentView(binding.root)
        binding.root.apply {
            // The 8 dp outline provider together with clipToOutline rounds the dialog's corners by
            // clipping the root view to that outline.
            outlineProvider = TextureVideoViewOutlineProvider(
                DisplayUtils.dpToPx(8f).toFloat()
            )
            clipToOutline = true
        }

        binding.enterButton.setOnClickListener {
            EventManager.reportEvent("party_new_popup_enter") // 点击进入按钮的埋点
            // If joining fails, the dialog stays open so the user can press enter again.
            enterHelper.joinParty(groupId, "新人弹窗") { success ->
                if (success) {
                    dismiss()
                }
            }
        }
    }


    override fun show() {
        super.show()
        EventManager.reportEvent("party_new_popup")
    }

    companion object{
        fun fetchNewbieParty(callback: (isNew: Boolean, groupId: String) -> Unit){
            NewbiePartyService().getGroupInfo(callback)
        }


        /**
         * Returns false for any group that was never marked, meaning it has not been shown yet.
         */
        fun isNewbiePartyShown(groupId: Int): Boolean {
            return PreferenceManager.getBoolean(
                "key_dialog_newbie_party_${groupId}",
                false
            )
        }

        fun markNewbiePartyShown(groupId: Int) {
            PreferenceManager.putBoolean(
                "key_dialog_newbie_party_${groupId}",
                true
            )
        }
    }

}
