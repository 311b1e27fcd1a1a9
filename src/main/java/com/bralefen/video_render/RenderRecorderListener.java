package com.bralefen.video_render;

import java.nio.ByteBuffer;

/** Takes the audio that live widgets capture while the screen is recorded. */
public interface RenderRecorderListener {
    void onCapAudioPCM(byte[] pcm, int length, int sampleRate, int bitsPerSample);

    void onCapAudioPCM(int nChannels, int nSampleRate, ByteBuffer audioBuffer, long nSize, int format, int depth, int extFormat);
}
