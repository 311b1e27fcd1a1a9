package com.alvevo.wedding.base

/**
 * CustomBottomDialog
 *
 * @param title    display title of item
 * @param hasDivider 是否画分隔线
 * @param canClick whether the item is clickable
 * @param icon 图片
 */
data class CustomBottomDialogItem(val pos: Int, val title: String, val hasDivider: Boolean, val canClick: Boolean, val isGray: Boolean, val icon:Int? = null)
