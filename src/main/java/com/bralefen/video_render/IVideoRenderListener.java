/*
 * Declares the callbacks through which a video render layer reports events to its owner: size
 * changes, first frame, buffering, errors and info codes, SEI metadata, captured target frames,
 * effect errors, scripted-scene lifecycle and toasts. Some callbacks identify the stream by URL,
 * and others by an index or item type.
 */
package com.bralefen.video_render;

import android.graphics.Rect;

import org.json.JSONObject;

public interface IVideoRenderListener {
    public void onShowVirtualLive(boolean show, boolean isFF);
    public void onSizeChanged(int width, int height);

    public int onCocosCallSecureAPI(String name, JSONObject jsonObject);//cocos调用原生库的方法
    public void onCocosCommonNotify(String name, int value);//cocos调用原生库的方法

    public void onItemSizeChanged(int itemtype, Rect rect);
    public void onCustomizeSeiMeta(int index, byte[] metauuid, byte[] metadata);//h264sei信息
    public void onSeiMeta(int index,long pts, byte[] metadata);
    public void onFirstFrameAvailable(String url, int width, String info, RenderItemInfo.RenderType type);
    public void onCompletion();
    public void onError(int whatappid,long modulecode); //外部的错误回调,原来的模块值
    public void onInfo(int whatAppid,long modulecode);
    public void onBufferingStart(String url, int bufferErrorCode, String errorInfo);
    public void onBufferingProgress(String url,int buffercount, String info,int time);
    public void onBufferingStop(String url,int buffercount, String info);
    public void onTargetFrame(byte[] buffer,int format, int index);
    public void onByteEffectError(int code,Object data);
    public void onCocosInited(String appid);
    public void onCocosError(String errorcode);
    public void onCocosStop(String appid);
    public void notifyToast(String desc, int type);
    /**
     * Integer codes named after the three buffering callbacks above: start, stop and progress.
     */
    public interface Buffer {
        int START = 0;
        int STOP = 1;
        int PROGRESS = 2;
    }
}
