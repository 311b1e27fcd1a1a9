/*
 * Wraps one list of backpack items as an ImBaseAdapterList.
 */
package com.alvevo.wedding.message.im.ui

import com.alvevo.wedding.gift.model.BackpackItemBean

class ImBackpackAdapterList(val backpackList: List<BackpackItemBean>) : ImBaseAdapterList()
