/*
 * Events from the face input panel: picking a biaoqing, emotion or emoji item, deleting backwards,
 * or closing; each selection argument is non-null.
 */
package com.alvevo.wedding.party.input;

import com.alvevo.wedding.emotion.model.EmotionItemBean;
import com.alvevo.wedding.message.tencentim.face.Emoji;
import com.alvevo.wedding.party.model.BiaoqingItemBean;

import org.jetbrains.annotations.NotNull;

public interface FaceInputListener {
    void onBiaoqingSelected(@NotNull BiaoqingItemBean item);
    void onEmotionSelected(@NotNull EmotionItemBean item);
    void onEmojiSelected(@NotNull Emoji emoji);
    void onFaceBackspace();
    void onFaceClose();
}
