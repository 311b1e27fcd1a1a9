/*
 * Binds one greeting row and drives its edit and delete actions. bind stores the GreetInfoBean and
 * sets the second text's label and enabled state from its status. Tapping that text opens a
 * three-item bottom sheet, but only for PASS items. Item 0 opens DazhaohuNewActivity with the
 * bean, and item 1 asks for confirmation before calling viewModel.deleteGreet. Holders are
 * recycled, so greetInfo and the click handlers always refer to the item bound last.
 */
package com.alvevo.wedding.setting.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.cp.sayHelloText
import com.alvevo.wedding.databinding.LayoutDazhaohuItemBinding
import com.alvevo.wedding.setting.DazhaohuNewActivity
import com.alvevo.wedding.setting.model.DazhaohuSettingViewModel
import com.alvevo.wedding.setting.model.GreetInfoBean
import com.alvevo.wedding.setting.model.GreetStatus

class DazhaohuItemViewHolder(val binding : LayoutDazhaohuItemBinding, val viewModel : DazhaohuSettingViewModel) : BaseViewHolder(binding.root) {
    companion object {
        fun create(parent : ViewGroup, viewModel : DazhaohuSettingViewModel) : DazhaohuItemViewHolder {
            // attachToParent is false because the RecyclerView attaches the row itself.
            return DazhaohuItemViewHolder(LayoutDazhaohuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), viewModel)
        }

    }

    /**
     * This is null until the first bind, and the ?. chain in the click handler ignores taps made
     * before then.
     */
    private var greetInfo : GreetInfoBean? = null

    init {
        binding.root.setOnClickListener {
            greetInfo
        }

        binding.secondText.setOnClickListener {
            // status is an Int compared with enum ordinals, so reordering GreetStatus changes
            // which items allow actions.
            greetInfo?.takeIf{
                it.status == GreetStatus.PASS.ordinal
            }?.let {
                showActionDialog(it)
            }
        }
    }

    private fun showDeleteConfirmDialog(greetId : String) {
        ConfirmDialog(binding.root.context, object : ConfirmDialogListener {
            override fun onCancel() {
            }

            // The greeting is deleted only from onConfirm. Cancelling leaves it in place.
            override fun onConfirm() {
                viewModel.deleteGreet(greetId)
            }
        }).apply {
            setSureText("确认")
            setCancelText("取消")
            setTitleText("确认删除？")
            setContentText("删除自定义${sayHelloText}，可能降低回复率哦")
        }.show()
    }

    private fun showActionDialog(b : GreetInfoBean) {
        // The cast requires the row's context to be an Activity, or it throws ClassCastException.
        CustomBottomDialog(binding.root.context as Activity, object : CustomBottomDialogListener {
            override fun onItemSelected(item: CustomBottomDialogItem) {
                // pos matches the first argument given to each item below. Position 2 matches
                // neither branch, so choosing it triggers no action.
                if (item.pos == 0 ) {
                    DazhaohuNewActivity.start(binding.root.context, b)
                } else if (item.pos == 1) {
                    // Only the id is captured, so the delete targets this greeting even if the
                    // holder is rebound while the dialog is open.
                    showDeleteConfirmDialog(b.greet_id)
                }
            }
        }).apply {
            val items = ArrayList<CustomBottomDialogItem>()
            items.add(CustomBottomDialogItem(0, "修改文案", true, true, false))
            items.add(CustomBottomDialogItem(1, "删除文案", true, true, false))
            items.add(CustomBottomDialogItem(2, "取消", false, true, false))
            populateItems(items)

        }.show()
    }

    fun bind(feedInfoBean : GreetInfoBean) {
        greetInfo = feedInfoBean
        binding.firstText.text = feedInfoBean.content
        // A status other than PASS or UNSPECIFIED leaves secondText as it was set for whatever
        // item this holder showed before.
        when {
            feedInfoBean.status == GreetStatus.PASS.ordinal -> {
                binding.secondText.text = "设置"
                binding.secondText.isEnabled = true
            }
            feedInfoBean.status == GreetStatus.UNSPECIFIED.ordinal -> {
                binding.secondText.text = "审核中"
                binding.secondText.isEnabled = false
            }
        }
    }
}
