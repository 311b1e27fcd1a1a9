/*
 * Callbacks from an input dialog for submitted text, a switch of input type, and dismissal.
 */
package com.alvevo.wedding.input;

import org.jetbrains.annotations.NotNull;

public interface InputDialogListener {
	
	void onTextSubmit(@NotNull String body);

	void onTypeChanged(int type);

	void onDismiss();
}
