/*
 * Loads one glTF scene instance onto a shared RDGdxRenderManager and tears it down again. load
 * only checks its arguments and queues the work as event 101 through the manager's event queue, so
 * its 0 return means queued; the outcome arrives later through the instance listener. A successful
 * load registers the GLTFContext with the manager, which renders it each frame, and records the
 * texture id exposed by isLoaded and getStyleId. release queues event 102 to release the context
 * and unregister it.
 */
package net.melraro.gdxImpl;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;

import net.melraro.gltf.loaders.exceptions.GLTFIllegalException;

public class RDGdxRender {

    private RDGdxNotify.LibGdxInstanceListen instanceListener = null;

    private int styleId = -1;
    private GLTFContext gltfContext = null;
    private RDGdxRenderManager renderManager= null;
    private String instanceName = "";
    public RDGdxRender(String name){
        instanceName = name;
    }

    /**
     * Returns -1 at once, queuing nothing, if the manager or the listener is null.
     */
    public int load(RDGdxRenderManager manager, final String configData , RDGdxNotify.LibGdxInstanceListen listen){

        if(manager == null)
            return -1;

        if(listen == null)
            return -1;

        renderManager = manager;
        instanceListener = listen;
        // 101: load instance event
        renderManager.AsyncQueueEvent(101, new Runnable() {
            @Override
            public void run() {

                // Raising the loading flag makes the manager's synchronous render refuse frames
                // until the flag is cleared at the end of this runnable.
                renderManager.setLoading(true);

                gltfContext = new GLTFContext();
                int ret;
                try {
                    // Detection requests from the context are forwarded to whatever listener the
                    // manager holds at the time of each request.
                    ret = gltfContext.init(new RDEngineListen() {
                        @Override
                        public byte[] getDetectInfo(int detectStyle) {
                            return renderManager.getListener().getDetectInfo(detectStyle);
                        }
                    },true );
                }catch (RuntimeException e){
                    ret = -1;
                }

                if(ret >= 0){
                    try {
                        ret = gltfContext.configure(configData);
                    }catch (SerializationException e){
                        Gdx.app.error("error "," SerializationException ");
                        ret = -1;
                    }catch (GdxRuntimeException e){
                        Gdx.app.error("error "," GdxRuntimeException ");
                        ret = -1;
                    }catch (GLTFIllegalException e){
                        Gdx.app.error("error "," GLTFIllegalException ");
                        ret = -1;
                    }catch (RuntimeException e){
                        ret = -1;
                    }

                    // On failure the half-built context is released and is never added to the
                    // manager.
                    if(ret < 0 ) {
                        gltfContext.release();
                        gltfContext = null;
                        if(Gdx.app!=null)
                            Gdx.app.error("RDGdxRender","loadSceneManager error");

                    }
                    else {
                        styleId = gltfContext.getTextureId();

                        // 101: load state, 103: detect style
                        instanceListener.notifyMsg(instanceName,101,0,"Load Success");
                        renderManager.addContext(gltfContext);

                        // Message 103 carries the context's entity count as its value.
                        int detectStyle = gltfContext.getEntityCount();
                        instanceListener.notifyMsg(instanceName,103,detectStyle,"detect style");
                    }
                } else{

                    gltfContext.release();
                    gltfContext = null;
                    Application app = Gdx.app;
                    if(app!=null)
                        app.error("RDGdxRender","init error");
                }

                // Both failure paths, init and configure, end here with a single Load Error
                // message.
                if(ret < 0)
                    instanceListener.notifyMsg(instanceName,101,-1,"Load Error");

                renderManager.setLoading(false);
            }
        });

        return 0;
    }

    public int getStyleId(){
        return styleId;
    }
    /**
     * styleId starts at -1 and is set only on success, so a texture id of 0 would also read as not
     * loaded.
     */
    public boolean isLoaded(){
        return styleId > 0;
    }


    /**
     * Does nothing if load was never called. Otherwise the context is released and then removed
     * from the manager's render list through the manager's event queue.
     */
    public void release(){

        if(renderManager!=null) {
            // 102: release instance event
            renderManager.SyncQueueEvent(102, new Runnable() {
                @Override
                public void run() {
                    if (gltfContext != null) {
                        gltfContext.release();
                        renderManager.removeContext(gltfContext);
                        gltfContext = null;
                    }
                }
            });
        }
    }

}
