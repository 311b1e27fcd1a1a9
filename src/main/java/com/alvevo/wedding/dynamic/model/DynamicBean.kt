/*
 * Pairs an optional FeedBean with an optional recently_liked list of UserInfoBean, both fixed at
 * construction.
 */
package com.alvevo.wedding.dynamic.model

import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.user.model.UserInfoBean

class DynamicBean(image: FeedBean?, recently_liked: List<UserInfoBean>?) {

    val image: FeedBean? = image

    val recently_liked: List<UserInfoBean>? = recently_liked

}
