/*
 * Shows a single-button alert built from the dialog_custom_alert layout, which outside taps cannot
 * close. Its button closes the dialog and then notifies the optional listener.
 */
package com.alvevo.wedding.baseui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.bralefen.baseui.R

open class CustomAlertDialog(context: Context, val listener: AlertDialogListener?) :
    Dialog(context, R.style.BaseDialog) {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var sureView: TextView? = null

    /**
     * Gate checked in onBackPressed; while it is false, back presses are ignored entirely.
     */
    private var backPressEnabled = true

    init {
        setContentView(R.layout.dialog_custom_alert)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        bindViews()
    }

    private fun bindViews() {
        titleView = findViewById(R.id.alert_title)
        contentView = findViewById(R.id.alert_content)
        sureView = findViewById(R.id.sure_button)

        // Here dismiss runs before onConfirm, which is the reverse of ConfirmDialog's order.
        sureView?.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }

    fun setSureText(sure: String) {
        sureView?.text = sure
    }

    fun setTitleText(title: String) {
        titleView?.visibility = View.VISIBLE
        titleView?.text = title
    }

    fun setContentText(content: CharSequence) {
        contentView?.visibility = View.VISIBLE
        contentView?.text = content
    }

    override fun onBackPressed() {
        if (!backPressEnabled) return
        // Because setCancelable(false) was called, the base Dialog's back handling does not cancel
        // the dialog.
        super.onBackPressed()
    }

}
