/*
 * Asks for fine location permission and, once it is granted, starts Map360 and hands the first
 * update that has a city to the listener on the main thread. If the permission is refused, a
 * two-button dialog explains why it is needed, and its confirm button opens this app's system
 * settings page through openAppSettings.
 */
package com.alvevo.wedding.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alvevo.wedding.R
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.env.AppEnv
import com.bralefen.location.LocationLite
import com.bralefen.utils.LivingLog
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.qihu.mobile.lbs.location.QHLocation

fun openAppSettings(activity: Context) {
    val intent = Intent()
    // NEW_TASK lets the intent start from a non-activity Context, which the parameter type allows.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
    intent.data = Uri.fromParts("package", AppEnv.getPackageName2(), null)
    activity.startActivity(intent)
}

/**
 * listener may be null; location is still requested but nothing is delivered.
 */
fun requestLocation(context: Context,listener:LocationRequestListener?) {

    val permissionManager = PermissionManager()
    permissionManager.requestSinglePermission(context,
            Manifest.permission.ACCESS_FINE_LOCATION,object: PermissionManager.PermissionRequstCallBack(){
        override fun onGranted() {
            LivingLog.logInfo("reuqest_location", "LocationPermissionRequestView  申请位置权限成功")
            val map = Map360(context)
            map.setLocationListener(object : Map360.Map360LocationListener {
                override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                }

                override fun onLocationChanged(qhLocation: QHLocation?) {
                    // The QHLocation argument is not read, because the city and coordinates come
                    // from Location and LocationLite, so a null argument works too.
                    val locationInfo = LocationInfo(Location.getCity(), LocationLite.getLatitude(), LocationLite.getLongitude())
                    // Updates without a city are dropped, and the listener waits for a later one.
                    if (locationInfo.hasCity()) {
                        ThreadUtils.runOnMainThread {
                            LivingLog.logDebug("reuqest_location", "run listener location:${locationInfo}")
                            listener?.onLocationResult(locationInfo, true)
                            // On the Tg20 channel, updates keep running after a result, so the
                            // listener can be called more than once.
                            if (!AppEnv.isTg20Channel()) {
                                map?.stopLocation()
                            }
                        }
                    }
                }

                // An error is handled like an update, reading the stored location values
                override fun onLocationError(errorCode: Int) {
                    LivingLog.logInfo("reuqest_location", "定位失败 onLocationError（）")
                    // A failure therefore reaches the listener only when a city is already stored,
                    // and is silent otherwise.
                    onLocationChanged(null)
                }

            })
            map.startLocation()
        }

        override fun onDenied() {
           LivingLog.logInfo("reuqest_location", "申请位置权限失败")

            val cdn = CustomDialogNew(context)
            cdn.setTitleText(null)
            cdn.setMessageText(StringUtils.getString(R.string.need_location_permission_tip))
            cdn.setTwoButtons(true)
            // Touching outside cannot close the dialog, so the user has to pick a button.
            cdn.setCanceledOnTouchOutside(false)
            cdn.setSecondButtonText(StringUtils.getString(R.string.baseui_permission_open))
            cdn.setFirstButtonText(StringUtils.getString(R.string.baseui_permission_cancel))
            cdn.setDismissListener(object : CustomDialogNew.DismissListener {
                override fun onConfirm() {
                    // Only the confirm button acts; cancel and dismiss do nothing.
                    openAppSettings(context)
                }

                override fun onCancel() {
                }

                override fun onDismiss(result: Any?) {
                }
            })
            cdn.show()
        }


    })


}
