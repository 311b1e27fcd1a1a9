/*
 * Selection callbacks, one for a gift and one for a backpack item, each passed non-null.
 */
package com.alvevo.wedding.gift;

import com.alvevo.wedding.gift.model.BackpackItemBean;
import com.alvevo.wedding.gift.model.GiftBean;

import org.jetbrains.annotations.NotNull;

public interface GiftViewSelectListener {
    void onGiftSelected(@NotNull GiftBean gift);

    void onBackpackItemSelected(@NotNull BackpackItemBean item);
}
