/*
 * Final class with no members beyond the implicit constructor.
 */
package com.alvevo.wedding.live.ui;

public final class PopupTipsPrepare {
}
