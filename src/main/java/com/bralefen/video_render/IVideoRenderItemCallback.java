/*
 * One listener per widget for everything a renderer reports: playback state, sizes and frames, SEI
 * metadata, effect errors, blur start and stop, captured audio, and network statistics through the
 * inherited IPlayerNetStatsListener.
 */
package com.bralefen.video_render;

import java.nio.ByteBuffer;

/** Events a renderer (camera, player) reports to the widget that shows it. */
public interface IVideoRenderItemCallback extends IPlayerNetStatsListener {
    void onInfo(int what, long time);

    void onSizeChanged(int width, int height);

    void onTargetFrame(byte[] data, int width, int height);

    void onCompletion();

    void onError(int what, long time);

    void onBufferingProgress(int percent);

    void onBufferingStart();

    void onBufferingStop();

    void onSeiMeta(String meta, int what, long time, byte[] payload);

    void onCustomizeSeiMeta(int type, byte[] uuid, byte[] payload);

    void onByteEffectError(int what, Object obj);

    /**
     * Same pair as BeautyProtectCallback.
     */
    void onBlurStarted();

    void onBlurStoped();

    /**
     * Both onCapAudioPCM forms match RenderRecorderListener's, so captured audio can be passed on
     * unchanged.
     */
    void onCapAudioPCM(byte[] pcm, int length, int sampleRate, int bitsPerSample);

    void onCapAudioPCM(int nChannels, int nSampleRate, ByteBuffer audioBuffer, long nSize, int format, int depth, int extFormat);
}
