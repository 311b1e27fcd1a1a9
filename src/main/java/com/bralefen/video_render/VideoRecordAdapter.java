/*
 * Forwards encoded-stream capture callbacks to an IVideoRecordListener. Any exception the listener
 * throws is caught and logged, and every callback returns 0 to the capture side. When the ES
 * suffix trim switch is on, onCapEs may shorten the reported length of a frame by an 8-byte,
 * mostly zero tail.
 */
package com.bralefen.video_render;

import android.util.Log;

import com.bralefen.cloudcontrol.BlackWhiteList;
import com.interf.video_cap_interf;

import java.nio.ByteBuffer;

public class VideoRecordAdapter implements video_cap_interf {

    private IVideoRecordListener listener;
    private boolean enabled=false;


    public VideoRecordAdapter(IVideoRecordListener listener){
        this.listener =listener;
    }

    @Override
    public int onCapEs(ByteBuffer es, int length, long pts, long dts, int type) {
        if(BlackWhiteList.isEsSuffixTrimEnabled()){
            // Trimming applies only when bit 0 of type is clear and the buffer holds more than 8
            // bytes.
            if((type&1)==0){
                //通过缓冲区末尾8字节数据来判断是否添加了后缀
                if(length>8){
                    // Counts the zero bytes among the last 8 using absolute reads, which leave the
                    // buffer position unchanged. Six or more zeros count as a suffix: length 100
                    // with 7 zero bytes in 92..99 is passed on as 92. Only the length changes,
                    // never the buffer contents.
                    int diff=0;
                    for(int i=0;i<8;i++){
                        if(es.get(length - 1-i) == 0){
                            diff++;
                        }
                    }
                    if(diff>=6){
                        length-=8;
                    }
                }
            }
        }
        // A listener exception is logged and swallowed, so the capture side still gets 0.
        try{
            if(listener!=null){
                listener.onCapEs(es, length, pts, dts, type);
            }
        }catch(Exception e){
            Log.e("VideoRenderSurfaceView","onCapEs",e);
        }

        return 0;
    }

    @Override
    public int onEof() {
        try{
            if(listener!=null){
                listener.onEof();
            }
        }catch(Exception e){
            Log.e("VideoRenderSurfaceView","onEof",e);
        }
        return 0;
    }

    @Override
    public int onErr(int errCode) {
        try{
            if(listener!=null){
                listener.onError(errCode);
            }
        }catch(Exception e){
            Log.e("VideoRenderSurfaceView","onErr "+errCode,e);
        }
        return 0;
    }

    @Override
    public int onFlag(int flag) {
        try{
            if(listener!=null){
                listener.onFlag(flag);
            }
        }catch(Exception e){
            Log.e("VideoRenderSurfaceView","onFlag",e);
        }
        return 0;
    }
}
