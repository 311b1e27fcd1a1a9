/*
 * Receives the recommended user's bean when it is clicked.
 */
package com.alvevo.wedding.message.ui

import com.alvevo.wedding.message.model.IMRecommendBean

interface IMRecommendClickListener {
    fun onRecommendClick(bean: IMRecommendBean)
}
