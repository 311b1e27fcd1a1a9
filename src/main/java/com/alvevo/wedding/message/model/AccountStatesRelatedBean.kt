package com.alvevo.wedding.message.model

import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.user.model.AccountStatesBean

/**
 * 动态数据 & (用户在线状态 & 用户资料)
 * */
data class AccountStatesRelatedBean(val accountStatesBean: AccountStatesBean?,
                                    val relatedBean: FeedsBean?)
