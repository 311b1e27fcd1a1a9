/*
 * Selection callbacks: one by nullable id, one by list position.
 */
package com.alvevo.wedding.gift;

import org.jetbrains.annotations.Nullable;

public interface GiftViewAdapterInterface {

	void onSelectedId(@Nullable String id);

	void onPositionSelected(int position);
}
