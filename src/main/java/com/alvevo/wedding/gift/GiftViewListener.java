/*
 * Callbacks for a checked-state toggle and for clicks on a gift, a user or a backpack item; each
 * click callback gets a non-null object.
 */
package com.alvevo.wedding.gift;

import com.alvevo.wedding.gift.model.BackpackItemBean;
import com.alvevo.wedding.gift.model.GiftBean;
import com.alvevo.wedding.user.model.UserInfoBean;

import org.jetbrains.annotations.NotNull;

public interface GiftViewListener {

	void onCheckChanged(boolean checked);

	void onGiftClick(@NotNull GiftBean gift);

	void onUserClick(@NotNull UserInfoBean user);

    void onBackpackItemClick(@NotNull BackpackItemBean item);
}
