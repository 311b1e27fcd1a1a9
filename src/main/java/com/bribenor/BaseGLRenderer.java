package com.bribenor;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The render engine: one GL thread with an EGL context, the live and local target surfaces, and
 * the screen surfaces that views show. Each frame it latches the sources' frames and draws every
 * target that has a window, bottom render first.
 */
public class BaseGLRenderer {
    public interface ScreenSurfaceListener {
        void onScreenSurfaceCreated();

        void onScreenSurfaceChanged(int width, int height);

        void onScreenSurfaceDrawnFirst();
    }

    /** Work run on the GL thread before each frame is drawn. */
    public interface RunOnDraw {
        int frameRate();

        void setFrameRate(int fps);

        void runOnDraw();
    }

    /** Told on the GL thread when the renderer's EGL context is made and before it is destroyed. */
    public interface OnEGLContextListener {
        void onCreateEglContext();

        void onDestroyEglContext();
    }

    /** A source that knows the timestamp of the frame it shows; its renders draw with it. */
    public interface GetRenderingTimestampInterface {
        long getRenderingTimestamp();
    }

    /** Makes an EGL manager for a parent context and a resource id. */
    public interface EGLManagerFactory {
        Object create(Object context, int resourceId);
    }

    public static final int MIN_FRAME_RATE = 1;
    public static final int MAX_FRAME_RATE = 60;

    /** Clamps a requested frame rate to 1..60. */
    public static int getFrameRate(int fps) {
        return Math.max(MIN_FRAME_RATE, Math.min(MAX_FRAME_RATE, fps));
    }

    /** A target surface with an optional window (Surface, SurfaceTexture or SurfaceHolder) to draw into. */
    private static class WindowSurface extends BaseSurface {
        final ScreenSurfaceListener listener;
        int frameRate;
        Object window;
        EGLSurface eglSurface;
        boolean drawn;

        WindowSurface(int frameRate, ScreenSurfaceListener listener) {
            this.frameRate = getFrameRate(frameRate);
            this.listener = listener;
        }
    }

    private final AtomicInteger screenIds = new AtomicInteger();
    private final Map<Object, WindowSurface> screens = new ConcurrentHashMap<>();
    private final List<RunOnDraw> runOnDraws = new ArrayList<>();
    private final List<OnEGLContextListener> eglContextListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private WindowSurface liveSurface;
    private WindowSurface localSurface;
    private BaseGLThread glThread;
    private BaseGLThread.BaseGLThreadListener threadListener;
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    private EGLContext eglContext;
    private EGLSurface pbufferSurface;
    private long startTime = SystemClock.elapsedRealtime();
    private boolean frameScheduled;

    /**
     * Starts the GL thread and makes the EGL context on it. Returns 0, or -1 when already started.
     * A device without EGL still gets the thread and the surfaces; nothing is then drawn.
     */
    public synchronized int init(boolean createContext, BaseGLThread.BaseGLThreadListener listener, EGLManagerFactory eglFactory) {
        if (glThread != null) {
            return -1;
        }
        threadListener = listener;
        glThread = new BaseGLThread("BaseGLRenderer", listener);
        glThread.start();
        liveSurface = new WindowSurface(15, null);
        localSurface = new WindowSurface(15, null);
        if (createContext) {
            onCreateEglContext();
        }
        return 0;
    }

    public synchronized void release() {
        BaseGLThread thread = glThread;
        if (thread == null) {
            return;
        }
        thread.postAndWait(() -> {
            for (Object tag : new ArrayList<>(screens.keySet())) {
                releaseScreenSurface(tag);
            }
            liveSurface.release();
            localSurface.release();
            destroyEgl();
        });
        thread.exit();
        glThread = null;
    }

    /** The renderer's EGL context, or null before it is made. */
    public Object getEGLContext() {
        return eglContext;
    }

    /** The native handle of the EGL context, or 0 before it is made. */
    public long getNativeContext() {
        EGLContext context = eglContext;
        return context == null ? 0 : context.getNativeHandle();
    }

    public Thread getWorkThread() {
        return glThread;
    }

    public void onCreateEglContext() {
        queueEvent(this::createEgl);
    }

    public void onDestroyEglContext() {
        queueEvent(this::destroyEgl);
    }

    public void queueEvent(Runnable runnable) {
        BaseGLThread thread = glThread;
        if (thread != null) {
            thread.post(runnable);
        }
    }

    public void syncQueueEvent(Runnable runnable) {
        BaseGLThread thread = glThread;
        if (thread != null) {
            thread.postAndWait(runnable);
        }
    }

    /** Queues a task on the GL thread; -1 when the renderer is not started. */
    public int runOnGLThread(Runnable runnable, int msgId) {
        BaseGLThread thread = glThread;
        if (thread == null || runnable == null) {
            return -1;
        }
        thread.post(runnable);
        return 0;
    }

    /** Runs a Runnable on the GL thread and waits for it; -1 when obj is none or the renderer is not started. */
    public int runOnGLThreadSynchronously(Object obj) {
        BaseGLThread thread = glThread;
        if (thread == null || !(obj instanceof Runnable)) {
            return -1;
        }
        thread.postAndWait((Runnable) obj);
        return 0;
    }

    public void addOnEGLContextListener(OnEGLContextListener listener) {
        if (listener != null && !eglContextListeners.contains(listener)) {
            eglContextListeners.add(listener);
            if (eglContext != null) {
                queueEvent(listener::onCreateEglContext);
            }
        }
    }

    public void removeOnEGLContextListener(OnEGLContextListener listener) {
        eglContextListeners.remove(listener);
    }

    public BaseSurface getLiveBaseSurface() {
        return liveSurface;
    }

    public BaseSurface getLocalBaseSurface() {
        return localSurface;
    }

    public void resetTimer() {
        startTime = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since init or the last resetTimer. */
    public long getRenderingTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public void addRunOnDraw(RunOnDraw runOnDraw) {
        synchronized (runOnDraws) {
            if (!runOnDraws.contains(runOnDraw)) {
                runOnDraws.add(runOnDraw);
            }
        }
    }

    public void removeRunOnDraw(RunOnDraw runOnDraw) {
        synchronized (runOnDraws) {
            runOnDraws.remove(runOnDraw);
        }
    }

    /** Makes a screen surface and returns its tag. */
    public Object newScreenSurface(int frameRate, ScreenSurfaceListener listener) {
        Integer tag = screenIds.incrementAndGet();
        screens.put(tag, new WindowSurface(frameRate, listener));
        return tag;
    }

    public BaseSurface getScreenBaseSurface(Object tag) {
        return tag == null ? null : screens.get(tag);
    }

    /** Gives a screen its window, or takes it away with null. */
    public void setScreenSurface(Object tag, Object window) {
        syncQueueEvent(() -> {
            WindowSurface screen = tag == null ? null : screens.get(tag);
            if (screen == null) {
                return;
            }
            releaseWindow(screen);
            screen.window = window;
            screen.drawn = false;
            if (window != null) {
                if (screen.listener != null) {
                    screen.listener.onScreenSurfaceCreated();
                }
                scheduleFrame();
            }
        });
    }

    public void setScreenSurfaceSize(Object tag, int width, int height) {
        queueEvent(() -> {
            WindowSurface screen = tag == null ? null : screens.get(tag);
            if (screen != null && screen.setSurfaceSize(width, height) == 0 && screen.listener != null) {
                screen.listener.onScreenSurfaceChanged(width, height);
            }
        });
    }

    public void setScreenSurfaceFrameRate(Object tag, int frameRate) {
        queueEvent(() -> {
            WindowSurface screen = tag == null ? null : screens.get(tag);
            if (screen != null) {
                screen.frameRate = getFrameRate(frameRate);
            }
        });
    }

    public void releaseScreenSurface(Object tag) {
        WindowSurface screen = tag == null ? null : screens.remove(tag);
        if (screen != null) {
            releaseWindow(screen);
            screen.release();
        }
    }

    public void drawScreenBaseSurfaceWithBackgroundColor(Object tag) {
        WindowSurface screen = tag == null ? null : screens.get(tag);
        if (screen != null) {
            draw(screen);
        }
    }

    /** Sets the window the live picture is drawn into (the stream encoder's input), or null. */
    public void setLiveSurfaceTexture(SurfaceTexture surfaceTexture, int width, int height, int frameRate) {
        queueEvent(() -> {
            releaseWindow(liveSurface);
            liveSurface.window = surfaceTexture;
            liveSurface.frameRate = getFrameRate(frameRate);
            liveSurface.setSurfaceSize(width, height);
            if (surfaceTexture != null) {
                scheduleFrame();
            }
        });
    }

    /** Draws source onto target from now on; useSourceTransparent blends it over what is below. */
    public BaseRender addBaseRender(SourceBaseSurface source, BaseSurface target, boolean useSourceTransparent) {
        if (source == null || target == null) {
            return null;
        }
        return source.addRender(target, useSourceTransparent);
    }

    /** Like addBaseRender(source, target, ...), drawing with the given render. */
    public BaseRender addBaseRender(SourceBaseSurface source, BaseRender render, BaseSurface target, boolean useSourceTransparent) {
        if (source == null || render == null || target == null) {
            return null;
        }
        return source.addRender(target, render, useSourceTransparent);
    }

    /** Draws several sources onto target with one render; the first source is the main one. */
    public BaseRender addBaseRender(SourceBaseSurface[] sources, BaseRender render, BaseSurface target, boolean useSourceTransparent) {
        if (sources == null || sources.length == 0 || sources[0] == null || render == null || target == null) {
            return null;
        }
        return sources[0].addRender(target, render, sources, useSourceTransparent);
    }

    public void releaseBaseSurface(BaseSurface surface) {
        if (surface != null) {
            surface.release();
        }
    }

    private void createEgl() {
        if (eglContext != null) {
            return;
        }
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == null || display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            onError(EGL14.eglGetError(), "eglInitialize failed");
            return;
        }
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            onError(EGL14.eglGetError(), "eglChooseConfig failed");
            return;
        }
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            onError(EGL14.eglGetError(), "eglCreateContext failed");
            return;
        }
        eglDisplay = display;
        eglConfig = configs[0];
        eglContext = context;
        pbufferSurface = EGL14.eglCreatePbufferSurface(display, eglConfig, new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, pbufferSurface, pbufferSurface, context);
        for (OnEGLContextListener listener : eglContextListeners) {
            listener.onCreateEglContext();
        }
    }

    private void destroyEgl() {
        if (eglContext == null) {
            return;
        }
        for (OnEGLContextListener listener : eglContextListeners) {
            listener.onDestroyEglContext();
        }
        for (WindowSurface screen : screens.values()) {
            releaseWindow(screen);
        }
        releaseWindow(liveSurface);
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (pbufferSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, pbufferSurface);
        }
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);
        eglContext = null;
        pbufferSurface = null;
    }

    private void onError(int error, String msg) {
        if (threadListener != null) {
            threadListener.onError(0, error, 0, msg);
        }
    }

    private void releaseWindow(WindowSurface surface) {
        if (surface.eglSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, surface.eglSurface);
            surface.eglSurface = null;
        }
    }

    /** Draws one frame while any target has a window, at the highest frame rate among them. */
    private void scheduleFrame() {
        if (frameScheduled || glThread == null) {
            return;
        }
        int fps = 0;
        for (WindowSurface screen : screens.values()) {
            if (screen.window != null) {
                fps = Math.max(fps, screen.frameRate);
            }
        }
        if (liveSurface.window != null) {
            fps = Math.max(fps, liveSurface.frameRate);
        }
        if (fps == 0) {
            return;
        }
        frameScheduled = true;
        glThread.getHandler().postDelayed(() -> {
            frameScheduled = false;
            drawFrame();
            scheduleFrame();
        }, 1000L / fps);
    }

    private void drawFrame() {
        List<RunOnDraw> hooks;
        synchronized (runOnDraws) {
            hooks = new ArrayList<>(runOnDraws);
        }
        for (RunOnDraw hook : hooks) {
            hook.runOnDraw();
        }
        for (WindowSurface screen : screens.values()) {
            if (screen.window != null) {
                draw(screen);
            }
        }
        if (liveSurface.window != null) {
            draw(liveSurface);
        }
    }

    /** Latches each visible source's newest frame, clears the target to its background colour and draws its renders, bottom first. */
    private void draw(WindowSurface target) {
        for (BaseRender render : target.getTargetRenders()) {
            if (render.isVisible() && render.getSource() instanceof SurfaceTextureBaseSurface) {
                ((SurfaceTextureBaseSurface) render.getSource()).updateTexImage();
            }
        }
        if (eglContext != null && target.window != null) {
            if (target.eglSurface == null) {
                target.eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, target.window, new int[]{EGL14.EGL_NONE}, 0);
            }
            if (target.eglSurface != null && EGL14.eglMakeCurrent(eglDisplay, target.eglSurface, target.eglSurface, eglContext)) {
                float[] color = target.getBackgroundColor();
                GLES20.glViewport(0, 0, Math.max(target.getSurfaceWidth(), 1), Math.max(target.getSurfaceHeight(), 1));
                GLES20.glClearColor(color[0], color[1], color[2], color[3]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                long time = getRenderingTime();
                for (BaseRender render : target.getTargetRenders()) {
                    if (render.isVisible()) {
                        SourceBaseSurface source = render.getSource();
                        render.draw(source instanceof GetRenderingTimestampInterface
                                ? ((GetRenderingTimestampInterface) source).getRenderingTimestamp() : time);
                    }
                }
                if (EGL14.eglSwapBuffers(eglDisplay, target.eglSurface) && !target.drawn) {
                    target.drawn = true;
                    if (target.listener != null) {
                        target.listener.onScreenSurfaceDrawnFirst();
                    }
                }
            }
        }
    }
}
