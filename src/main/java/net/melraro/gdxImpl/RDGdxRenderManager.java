/*
 * Owns the render thread for all loaded scenes: the base thread starts in the constructor, and
 * every EGL and libGDX step is packaged as a Runnable posted to its event queue. init creates the
 * EGL surface and the Android application wrapper as event 0. render posts a frame as event 1,
 * which updates and draws each registered GLTFContext. release posts event 2 to free all contexts
 * and EGL before calling the base release. RDGdxRender's queued load event adds contexts here and
 * toggles the loading flag that render checks.
 */
package net.melraro.gdxImpl;

import android.content.Context;

import androidx.annotation.RequiresApi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.nativecore.utils.LogDebug;
import com.utils.thread.BaseThreadEx;

import java.util.ArrayList;

public class RDGdxRenderManager extends BaseThreadEx {

    static {
        try {
            System.loadLibrary("RenderEngine");
        } catch (Exception | UnsatisfiedLinkError e) {
            LogDebug.e("error","loadLibrary RenderEngine failed");
        }
    }

    private AndroidEGLImpl eglImpl = null;
    private AndroidApplicationImpl applicationImpl = null;

    private ArrayList<GLTFContext> contexts = new ArrayList<>();

    private RDGdxNotify.LibGdxManagerListen listener = null;

    private boolean loading = false;


    public RDGdxRenderManager(){
        super.start();
    }


    /**
     * Does nothing until init has created eglImpl. Each context is updated with the libGDX frame
     * delta, and the update result is passed straight to render; the buffers are swapped once
     * after all contexts are drawn.
     */
    private void renderFrame(){

        if(eglImpl != null) {
            eglImpl.makeCurrent();
            float delta = Gdx.graphics.getDeltaTime();

            for (GLTFContext context:contexts){
                context.render(context.update(delta));
            }

            eglImpl.swapBuffers();
        }
    }

    public void addContext(GLTFContext context){
        contexts.add(context);
    }

    public RDGdxNotify.LibGdxManagerListen getListener(){
        return listener;
    }

    /**
     * Returns -1 without queuing when width or height is not positive or context is null.
     * Otherwise it returns 0 immediately and reports the real result later through l with message
     * type 1.
     */
    public int init(final Object surface, final Context context, final int width, final int height, final RDGdxNotify.LibGdxManagerListen l, final AndroidInput input){

        if(width > 0 && height >0 && context!=null){

            // 0: manager init event
            AsyncQueueEvent(0, new Runnable() {
                @RequiresApi(api = 17)
                @Override
                public void run() {
                    int ret  = 0;
                    // The listener is stored inside the event, so getListener returns null until
                    // this event has run.
                    listener = l;

                    eglImpl = new AndroidEGLImpl();
                    ret = eglImpl.initialize(surface,null );


                    // The application wrapper is created only after EGL initializes successfully.
                    if(ret >= 0){

                        applicationImpl = new AndroidApplicationImpl();
                        ret = applicationImpl.initialize(context,width,height,input);
                    }

                    // 1: manager message type
                    if(ret < 0){
                        listener.notifyMsg(1,-1,"gdx manager init error");
                    }else
                        listener.notifyMsg(1,0,"gdx manager init success");
                }
            });
        }
        else
            return -1;

        return 0;
    }

    public void removeContext(GLTFContext context){
        for (GLTFContext item: contexts ) {
            // The break stops iteration right after the removal, which avoids the
            // ConcurrentModificationException the for-each iterator could throw on its next step;
            // only the first equal context is removed.
            if(item.equals(context)){
                contexts.remove(item);
                break;
            }
        }

    }

    /**
     * Synchronous rendering is refused with false while a scene is loading. The asynchronous path
     * ignores that flag, always queues the frame and returns true, then reports pUserData to the
     * listener after drawing.
     */
    public boolean render(boolean isSync,final Object pUserData){

        if(isSync){
            if(loading)
            {
                Gdx.app.log("RDGdxRenderManager","isLoading not render");
                return false;
            }
            // 1: render frame event
            SyncQueueEvent(1, new Runnable() {
                @Override
                public void run() {
                    renderFrame();
                }
            });
        }else{
            AsyncQueueEvent(1, new Runnable() {
                @Override
                public void run() {
                    renderFrame();

                    if(listener!=null)
                        listener.notifyRenderComplete(pUserData);

                }
            });
        }



        return true;
    }

    public void setLoading(boolean loading){
        this.loading = loading;
    }

    /**
     * Contexts are released and the list cleared before EGL is released, and the base release runs
     * after this event is queued.
     */
    @Override
    public void release(){

        // 2: manager release event
        SyncQueueEvent(2,new Runnable() {
            @Override
            public void run() {

                for (GLTFContext context: contexts) {
                    context.release();
                }
                contexts.clear();

                LogDebug.i("RDGdxRenderManager","20210302 surfaceDestroyed m_gltfContext release");

                if(eglImpl!=null) {
                    eglImpl.release();
                    eglImpl = null;
                }

            }
        });

        super.release();
    }
}
