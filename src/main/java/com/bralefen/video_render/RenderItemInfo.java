/*
 * Holds the mutable settings for one render item: its render type, identifiers, camera and stream
 * flags, and model and license paths. RenderItemBaseSurface reads uid, sn, renderType and
 * screenIndex from it and flips frontCamera in place, so changes are seen by everyone holding the
 * same object.
 */
package com.bralefen.video_render;

import java.util.List;

public class RenderItemInfo {
    /**
     * Values for playVideoRemoteStreamType, which starts at the high stream.
     */
    public static final int VIDEO_STREAM_HIGH = 0;
    public static final int VIDEO_STREAM_LOW = 1;

    public RenderType renderType;
    public String sn;
    public  int roomID;
    public String uid;
    public String channel;
    public String usign;
    public boolean frontCamera = true;
    public boolean disableVideo = false;
    public boolean disableAudio = false;
    public boolean blackVideo = false;
    public boolean isHardDecoding = false;
    public boolean isGestureFind = false;
    public boolean isVirtualMode = false;
    /**
     * Takes one of the StreamModeType constants and starts at MODE_TYPE_NULL.
     */
    public int modeType = StreamModeType.MODE_TYPE_NULL;
    public String gestureModelPath = null;
    public String pelnotecModelPath = null;
    public int playVideoRemoteStreamType = VIDEO_STREAM_HIGH;
    public boolean isForceFaceFind = false;
    public long faceNotFindCallBackTime = 1500;
    public int screenIndex = 0;
    public boolean isForcePlayH264 = false;
    public  boolean isOpenBeautyProtect=false;
    public List<String> videoList;
    public int beautyType;
    public String byteEffectModelPath = null;
    public String byteEffectLicensePathAndName=null;
    public String byteEffectComposerPath=null;
    public String byteEffectMakeupPath=null;
    public String xiangxinLicensePathAndName=null;

    public static enum RenderType {
        LiveGL, LiveYUV, LinkGL, LinkGuest, Player360, PlayerLink, PlayerM3u8,
        LiveTX, PlayerTX, LocalGl, LocalPlayerSG
    }
    public interface StreamModeType {
        int MODE_TYPE_NULL = 0;
        int MODE_TYPE_NO_VIDEO = 1;
        int MODE_TYPE_VIDEO = 2;
        int MODE_TYPE_VIRTUAL = 3;
        int MODE_TYPE_BLACK_VIDEO = 4;
    }
    /**
     * True only for LiveGL, LiveYUV, LinkGL and LinkGuest; every other type gives false. A null
     * renderType makes the enum switch throw NullPointerException.
     */
    public  boolean isCamera(){
        switch (renderType){
            case LiveGL:
            case LiveYUV:
            case LinkGL:
            case LinkGuest:
                return  true;
        }
        return  false;
    }
    /**
     * Prints only a subset of the fields; roomID, screenIndex, modeType and the path fields are
     * left out.
     */
    @Override
    public String toString() {
        return "RenderItemInfo{" +
                "renderType=" + renderType +
                ", sn='" + sn + '\'' +
                ", uid='" + uid + '\'' +
                ", channel='" + channel + '\'' +
                ", usign='" + usign + '\'' +
                ", frontCamera=" + frontCamera +
                ", disableVideo=" + disableVideo +
                ", isHardDecoding=" + isHardDecoding +
                ", playVideoRemoteStreamType=" + playVideoRemoteStreamType +
                '}';
    }
}
