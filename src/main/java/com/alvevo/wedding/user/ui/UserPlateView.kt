/*
 * A horizontal row that shows a user's name plate in one of two forms: a fixed-height image or a
 * GuardPlateView. setPlate hides both, then shows the image if the plate is valid as stable, or
 * else the guard view if it is valid as variable. A null plate, or one that is neither, leaves
 * both hidden. Each child is created on first use and kept.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.user.model.NamePlateBean

class UserPlateView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var plateImage: SimpleDraweeView? = null
    private var guardPlate: GuardPlateView? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Safe to call before the image exists, because the safe call skips it.
     */
    private fun hidePlateImage() {
        plateImage?.visibility = View.GONE
    }

    private fun hideGuardPlate() {
        guardPlate?.visibility = View.GONE
    }

    private fun showStablePlate(plate: NamePlateBean) {
        if (plateImage == null) {
            plateImage = SimpleDraweeView(context)
            // Defaults to 55dp × 14dp when the plate gives no usable width and height.
            val params = LayoutParams(
                DisplayUtils.dpToPx(55f),
                DisplayUtils.dpToPx(14f)
            )
            val width = plate.width
            if (width != null && width > 0) {
                val height = plate.height
                if (height != null && height > 0) {
                    // The width keeps the plate's aspect ratio at a 14dp height. For example, at
                    // density 3 with width 120 and height 30, this gives 42 * 120 / 30 = 168px.
                    // Multiplying before dividing avoids losing precision in integer division.
                    params.width = DisplayUtils.dpToPx(14f) * width / height
                }
            }
            plateImage?.layoutParams = params
            addView(plateImage)
        } else {
            // On reuse, the width is changed only when the plate gives a ratio; otherwise the
            // previous plate's width stays.
            val width = plate.width
            if (width != null && width > 0) {
                val height = plate.height
                if (height != null && height > 0) {
                    plateImage?.layoutParams?.width =
                        DisplayUtils.dpToPx(14f) * width / height
                }
            }
        }
        FrescoImageLoader.getInstance().loadImage(plateImage, plate.uri, "name_plate")
        // The view must be re-shown because setPlate hid it first.
        plateImage?.visibility = View.VISIBLE
    }

    private fun showVariablePlate(plate: NamePlateBean) {
        if (guardPlate == null) {
            guardPlate = GuardPlateView(context)
            addView(guardPlate)
        }
        guardPlate?.visibility = View.VISIBLE
        // Rendering of the variable plate is left to GuardPlateView.
        guardPlate?.bindNamePlate(plate)
    }

    fun hidePlates() {
        hidePlateImage()
        hideGuardPlate()
    }

    fun setPlate(plate: NamePlateBean?) {
        // Hiding both first means switching between the two kinds never leaves both visible.
        hidePlates()

        if (plate != null) {
            if (plate.isValidStable()) {
                showStablePlate(plate)
            } else if (plate.isValidVariable()) {
                showVariablePlate(plate)
            }
        }
    }
}
