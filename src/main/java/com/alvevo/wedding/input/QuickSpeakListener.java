/*
 * A single callback that hands a chosen quick-speak text to its receiver.
 */
package com.alvevo.wedding.input;

import org.jetbrains.annotations.NotNull;

public interface QuickSpeakListener {
	
	void onQuickSpeak(@NotNull String text);
}
