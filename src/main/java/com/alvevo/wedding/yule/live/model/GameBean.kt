/*
 * Holds the game request's result: a nullable icon and a nullable list of activity items.
 */
package com.alvevo.wedding.yule.live.model

import com.alvevo.wedding.party.model.PartyActivityItemBean

data class GameBean(val icon:String?, val list: List<PartyActivityItemBean>?)
