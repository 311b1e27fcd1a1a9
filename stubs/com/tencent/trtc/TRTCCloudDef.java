package com.tencent.trtc;

/** Stand-in for the TRTC SDK's constants and parameter holders (the real SDK needs native code). */
public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTC_APP_SCENE_VOICE_CHATROOM = 3;
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;
    public static final int TRTC_AUDIO_QUALITY_DEFAULT = 2;
    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public int roomId;
        public String streamId;
        public String userSig;
        public int role = TRTCRoleAnchor;
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
        public int minVideoBitrate;
    }

    /**
     * Holds only timestamp, size and bytes, whereas the TRTC SDK's frame also carries pixel format
     * and buffer type.
     */
    public static class TRTCVideoFrame {
        public long timestamp;
        public int width;
        public int height;
        public byte[] data;
    }

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
