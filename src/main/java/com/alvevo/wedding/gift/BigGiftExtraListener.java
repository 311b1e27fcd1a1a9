/*
 * Paired show and hide callbacks, each passed an untyped non-null message.
 */
package com.alvevo.wedding.gift;

import org.jetbrains.annotations.NotNull;

public interface BigGiftExtraListener {

	void onBigGiftShow(@NotNull Object msg);

	void onBigGiftHide(@NotNull Object msg);
}
