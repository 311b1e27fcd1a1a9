/*
 * Single-method callback that receives a non-null EmotionItemBean when one is picked.
 */
package com.alvevo.wedding.emotion;

import com.alvevo.wedding.emotion.model.EmotionItemBean;

import org.jetbrains.annotations.NotNull;

public interface EmotionListener {
    void onEmotionSelected(@NotNull EmotionItemBean bean);
}
