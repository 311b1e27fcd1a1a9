/*
 * One page of greetings with more flag, next value and optional total.
 */
package com.alvevo.wedding.setting.model

data class GreetListBean(
    val more: Boolean,
    val next: String,
    val total: Int?, // 总条数
    val data: List<GreetInfoBean>?
)
