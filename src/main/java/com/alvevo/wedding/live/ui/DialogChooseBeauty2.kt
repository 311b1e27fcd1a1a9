/*
 * A bottom sheet that hosts a face-beauty control view, passes each adjustment to the listener as
 * a map of floats, and stores the settings when the dialog stops. The control view and the dialog
 * share one FaceBeautyDataFactory. The view is given it in onStart, while dispatchBeautyMap and
 * saveBeautyToPrefs both read its faceBeautyMap, so what the listener receives and what is saved
 * come from the same values.
 */
package com.alvevo.wedding.live.ui

import android.app.Activity
import android.app.Dialog
import android.util.ArrayMap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.faceunity.nama.control.CustomerFaceBeautyControlView
import com.faceunity.nama.data.FaceBeautyDataFactory
import com.faceunity.nama.repo.FaceBeautySharedPreferences
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.R
import com.alvevo.wedding.databinding.DialogChooseBeauty2Binding
import org.json.JSONObject

class DialogChooseBeauty2(
    context: Activity,
    val beautyActionListener: ChooseBeauty2Listener
) : Dialog(context, R.style.CommonDialogStyle) {

    /**
     * Declared above the init block so it is inflated before setContentView uses it, because
     * property initializers and init blocks run in declaration order.
     */
    private val binding = DialogChooseBeauty2Binding.inflate(LayoutInflater.from(context))
    private val faceBeautyDataFactory = FaceBeautyDataFactory()

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        window?.setDimAmount(0f)
        window?.setAttributes(layoutParams)

        // Updates from the view are routed to dispatchBeautyMap. This call and the next one run
        // again on every onStart, so showing the dialog again passes the listener and factory
        // again.
        binding.beautyView.M(object : CustomerFaceBeautyControlView.UpdateFaceBeautyListener {
            override fun update() {
                dispatchBeautyMap()
            }
        })
        binding.beautyView.A(faceBeautyDataFactory)
    }

    override fun onStop() {
        saveBeautyToPrefs()
        super.onStop()
    }

    private fun dispatchBeautyMap() {
        val params = ArrayMap<String, Float>()
        // Takes a snapshot copy in which null values become 0, e.g. a null entry is sent as 0.0f,
        // so the listener never sees null.
        faceBeautyDataFactory.faceBeautyMap.forEach { (key, value) ->
            params[key] = (value ?: 0.0).toFloat()
        }
        // The callback runs 200 ms later on the main thread, and each update schedules its own
        // call carrying its own snapshot.
        ThreadUtils.postMainDelayed({
            beautyActionListener.onBeautyParamsChanged(params)
        }, 200L)
    }

    private fun saveBeautyToPrefs() {
        // Saves only when the view's I() returns true; otherwise the stored values are left as
        // they were.
        if (binding.beautyView.I()) {
            val jsonObj = JSONObject()
            faceBeautyDataFactory.faceBeautyMap.forEach { (key, value) ->
                jsonObj.putOpt(key, value ?: 0.0)
            }
            FaceBeautySharedPreferences.saveValues(jsonObj.toString())
        }
    }
}
