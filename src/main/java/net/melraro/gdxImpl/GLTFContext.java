/*
 * Owns one glTF scene for embedded rendering: a scene manager, a PBR environment, an entity
 * manager, a physics world and an optional offscreen frame buffer. configure parses a JSON scene
 * description and builds the environment from it; update advances scene, entities and physics by
 * the given time, and render clears and draws into the frame buffer, whose texture handle
 * getTextureId exposes. Global libGDX state (Gdx.gl20, Gdx.graphics, Gdx.input, Gdx.app) is read
 * throughout, so those globals must already be set.
 */
package net.melraro.gdxImpl;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.Disposable;
import com.nativecore.utils.LogDebug;

import java.util.ArrayList;

import net.melraro.gdxImpl.fur.RDFurShaderProvider;
import net.melraro.gltf.scene3d.scene.SceneManager;
import net.melraro.gltf.scene3d.scene.SceneRenderableSorterEx;
import net.melraro.physical.PTNativeWorld;

/**
 * Lifecycle: init, then configure, then update and render each frame, then release. init reads
 * Gdx.graphics, so AndroidApplicationImpl.initialize must run first.
 */
public class GLTFContext {

    private SceneManager sceneManager;
    private PBREnvironment environment;
    private Viewport viewport;
    private PTNativeWorld physicsWorld;
    private RDFurShaderProvider shaderProvider = null;

    private int depthBits = 24;
    private int stencilBits = 0;
    /**
     * Disposed one by one and cleared in release.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();

    private FrameBuffer frameBuffer = null;
    private RDEntityMgr entityManager = new RDEntityMgr();
    private CameraInputController cameraController = null;
    private boolean inputEnabled = false;

    /**
     * Its fields a, b, c and d feed glClearColor as red, green, blue and alpha; left at zero,
     * frames are cleared to transparent black.
     */
    private GXSceneManagerInfo.MTColor clearColor = new GXSceneManagerInfo.MTColor();

    /**
     * Running sum of per-frame physics timing in milliseconds and the count of frames it covers,
     * used only for the average in update's log.
     */
    private long totalTime = 0;
    private int frameCount = 0;

    private int initEnvironment(String i_cubePath, boolean i_withSky) {
        int ret = 0;
        // The environment is built only once; later calls return 0 without reloading, even with a
        // different cube path.
        if (environment == null) {
            environment = new PBREnvironment();
            ret = environment.init(i_cubePath, this.sceneManager, i_withSky);
            if (ret < 0) {
                Gdx.app.error("GLTFContext", "pbr environment init error");
            }
        }

        return ret;
    }

    private int initScene(String packPath) {
        // The info's path names the environment cube folder and its visibility flag decides
        // whether a skybox is added.
        GXSceneManagerInfo info = GXSceneManagerInfo.fromJson(packPath);
        int ret = initEnvironment(info.getPath(), info.isVisible());
        if (ret < 0) {
            Gdx.app.error("GLTFContext", "createEnv failed");
            return ret;
        }

        GXSceneManagerInfo.MTPosition position = info.getPosition();
        // When the info has no color the clear color keeps its previous values.
        info.copyColorTo(clearColor);
        viewport = new Viewport();
        Gdx.graphics.getWidth();
        Gdx.graphics.getHeight();
        throw new NullPointerException();
    }

    /**
     * Does nothing unless input was enabled and Gdx.input is set. The controller call is skipped when
     * no controller exists.
     */
    private void releaseInput() {
        if(inputEnabled && Gdx.input != null) {
            if(cameraController != null) {
                cameraController.update();
            }
            ((AndroidInput)Gdx.input).processEvents();
        }
    }

    public int getEntityCount() {
        // Reports 0 once release has cleared the entity manager.
        return entityManager != null ? entityManager.getDetectStyleMask() : 0;
    }

    public int getTextureId() {
        // -1 signals no frame buffer: init ran with i_useFrame false, or release has disposed it.
        return frameBuffer != null ? frameBuffer.getColorBufferTexture().getTextureObjectHandle() : -1;
    }

    /**
     * The frame buffer is sized from Gdx.graphics at this moment and does not follow later size changes.
     * The physics world is created only once; ret is its init result, or 0 if it already existed.
     */
    public int init(RDEngineListen i_engine, boolean i_useFrame) {
        sceneManager = new SceneManager(null, null, new SceneRenderableSorterEx());
        entityManager.setEngineListener(i_engine);
        if(i_useFrame) {
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        }
        int ret = 0;
        if(physicsWorld == null) {
            physicsWorld = new PTNativeWorld();
            ret = physicsWorld.init();
            if(ret >= 0) {
                physicsWorld.setDebugDrawEnabled(false);
            }
        }

        return ret;
    }

    public int configure(String i_json) {
        Gdx.app.log("GLTFContext", "configPath is: " + i_json);
        return initScene(i_json);
    }

    /**
     * The entities are disposed before the environment, the tracked disposables, the frame buffer
     * and the scene manager, in that order. Gdx.input.setInputProcessor(null) runs only on Android.
     */
    public void release() {
        if(Gdx.input != null && Gdx.app.getType() == Application.ApplicationType.Android) {
            Gdx.input.setInputProcessor(null);
        }
        // Nulling the entity manager, environment, frame buffer and scene manager makes a repeat
        // release skip those blocks.
        if(entityManager != null) {
            entityManager.disposeAll();
            entityManager = null;
        }
        if(environment != null) {
            environment.dispose();
            environment = null;
        }
        for(Disposable disp : disposables) {
            disp.dispose();
        }
        disposables.clear();
        if(frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
        }
        if(sceneManager != null) {
            sceneManager.dispose();
            sceneManager = null;
        }
        if(physicsWorld != null) {
            physicsWorld.dispose();
        }
        LogDebug.i("GLTFContext", "release GLTF");
    }

    public int render(int i_status) {
        if (frameBuffer != null) {
            // Between begin and end all drawing goes into the frame buffer's texture; without one
            // it goes to the currently bound target.
            frameBuffer.begin();
        }
        if (sceneManager != null) {
                // Without a viewport, the full Gdx.graphics size is used.
                if (viewport == null) {
                    Gdx.gl20.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                } else {
                    Gdx.gl20.glViewport(viewport.getX(),
                            viewport.getY(),
                            viewport.getWidth(),
                            viewport.getHeight());
                }

                // The clear runs regardless of status, so status 1 still produces a frame filled
                // with the clear color.
                Gdx.gl20.glClearColor(clearColor.a, clearColor.b, clearColor.c, clearColor.d);
                Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

                // Status 1 skips drawing the scene.
                if(i_status != 1) {
                    // Order inside a drawn frame: resumeAll on the entities, the scene draw,
                    // physics debug drawing with the scene camera, resetFacePointDebugAll, then
                    // releaseInput.
                    entityManager.resumeAll();
                    sceneManager.render();
                    if (physicsWorld != null) {
                        physicsWorld.drawDebug(sceneManager.camera);
                    }
                    entityManager.resetFacePointDebugAll();
                    releaseInput();
                }
        }
        if(frameBuffer != null) {
            frameBuffer.end();
        }

        return 0;
    }

    public int update(float i_ms) {
        // i_ms is handed unchanged to the scene, the entities and the physics step, so all three
        // must use the same unit.
        if(sceneManager != null) {
            sceneManager.update(i_ms);
        }
        if(entityManager != null) {
            int ret = entityManager.processFrame(i_ms);
            // A result of 1 from processFrame ends the frame early: physics is not stepped and 1
            // is returned; other results continue.
            if(ret == 1) {
                return ret;
            }
        }
        if(entityManager != null) {
            long t0 = System.currentTimeMillis();
            // The physics step is bracketed by pausePhysicsAll and resumePhysicsAll on the
            // entities; t0 to t3 time the three stages in milliseconds.
            entityManager.pausePhysicsAll();
            long t1 = System.currentTimeMillis();
            if(physicsWorld != null) {
                physicsWorld.step(i_ms);
            }
            long t2 = System.currentTimeMillis();
            entityManager.resumePhysicsAll();
            long t3 = System.currentTimeMillis();
            frameCount ++;
            // The average uses integer division, e.g. totalTime 50 over frameCount 4 logs 12.
            totalTime += t3 - t0;
            LogDebug.i("GLTFContext", "step before " + (t1 - t0)
                    + " step " + (t2 - t1) + " end " + (t3 - t2) + " total " + (t3 - t0) + " average " + (totalTime / frameCount) + " frame " + frameCount);
        }
        return 0;
    }
}
