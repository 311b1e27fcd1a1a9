/*
 * Wraps one page's backpack items as a BaseAdapterList.
 */
package com.alvevo.wedding.gift

import com.alvevo.wedding.gift.model.BackpackItemBean

internal class BackpackAdapterList internal constructor(val backpackList: List<BackpackItemBean>) : BaseAdapterList()
