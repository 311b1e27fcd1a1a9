/*
 * Pairs a user's info with the title text shown in that user's row.
 */
package com.alvevo.wedding.gift.ui

import com.alvevo.wedding.user.model.UserInfoBean

data class GiftTopUserBean(val title:String,val userInfo:UserInfoBean) {

}
