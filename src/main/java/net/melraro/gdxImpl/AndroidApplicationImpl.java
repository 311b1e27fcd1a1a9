/*
 * Minimal libGDX Application for Android that wires the global Gdx singletons instead of running
 * an activity loop. initialize installs this object as Gdx.app together with a logger,
 * asset-backed files, one GL30 binding, a fixed-size AndroidGraphicsImpl and the caller's input;
 * later getters read those globals back. Log calls are filtered by logLevel and handed to
 * applicationLogger. Runnables and lifecycle listeners are kept in lists guarded by their own
 * monitors.
 */
package net.melraro.gdxImpl;

import android.content.Context;
import android.content.ContextWrapper;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidEventListener;
import com.badlogic.gdx.backends.android.AndroidGL30;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Logging is gated by logLevel. error() needs a level of at least 1 and log() needs at least 2, so the
 * default of 2 enables both.
 */
public class AndroidApplicationImpl implements Application {

	static {
		// Runs once when the class is first initialized, so the libGDX native libraries are loaded
		// before any instance or GL object exists.
		GdxNativesLoader.load();
	}

	/**
	 * Filled by postRunnable under a lock on this array.
	 */
	protected final Array<Runnable> runnables = new Array<Runnable>();
	/**
	 * Changed only while holding its own monitor.
	 */
	protected final SnapshotArray<LifecycleListener> lifecycleListeners = new SnapshotArray<LifecycleListener>(LifecycleListener.class);
    private final Array<AndroidEventListener> eventListeners = new Array<AndroidEventListener>();

	/**
	 * Null until initialize or setApplicationLogger sets it; every log, error or debug call that
	 * passes its level check calls this logger directly.
	 */
	protected ApplicationLogger applicationLogger;
	@Override
	public void error(final String pTag, final String pMessage) {
		if (logLevel >= 1) {
			getApplicationLogger().error(pTag, pMessage);
		}
	}

	/**
	 * debug output needs a level of 3, so the default of 2 leaves it off; a level of 0 or below
	 * silences error too.
	 */
	protected int logLevel = 2;

	
	public ApplicationLogger getApplicationLogger () {
		return applicationLogger;
	}


	/**
	 * One AndroidGL30 instance is shared by Gdx.gl30, Gdx.gl20 and Gdx.gl. The graphics object is sized
	 * from width and height here, and input is stored as passed. Always returns 0.
	 */
	public int initialize (Context pContext, int width, int height, AndroidInput input) {
		Gdx.app = this;

		setApplicationLogger(new AndroidApplicationLogger());
		// The cast requires pContext to be a ContextWrapper (an Activity or Application is one);
		// any other Context throws ClassCastException.
		Gdx.files = new DefaultAndroidFiles(pContext.getAssets(), (ContextWrapper) pContext, true);
		AndroidGL30 gl = new AndroidGL30();
		Gdx.gl30 = gl;
		Gdx.gl20 = gl;
		Gdx.gl = gl;
		
		Gdx.graphics = new AndroidGraphicsImpl(width, height);
		Gdx.input = input;

		return 0;
	}


	public void setApplicationLogger (ApplicationLogger applicationLogger) {
		this.applicationLogger = applicationLogger;
	}

	@Override
	public ApplicationType getType () {
		return ApplicationType.Android;
	}


	@Override
	public void log (String pTag, String pMessage) {
		if (logLevel >= 2) {
			getApplicationLogger().log(pTag, pMessage);
		}
	}
	

	@Override
	public void log (String pTag, String pMessage, Throwable pException) {
		if (logLevel >= 2) {
			getApplicationLogger().log(pTag, pMessage, pException);
		}
	}

	@Override
	public void error (String pTag, String pMessage, Throwable pException) {
		if (logLevel >= 1) {
			getApplicationLogger().error(pTag, pMessage, pException);
		}
	}

	@Override
	public void debug (String pTag, String pMessage) {
		if (logLevel >= 3) {
			getApplicationLogger().debug(pTag, pMessage);
		}
	}

	@Override
	public void debug (String pTag, String pMessage, Throwable pException) {
		if (logLevel >= 3) {
			getApplicationLogger().debug(pTag, pMessage, pException);
		}
	}

	@Override
	public void setLogLevel (int logLevel) {
		this.logLevel = logLevel;
	}

	@Override
	public int getLogLevel () {
		return logLevel;
	}

	// The rest of Application: the objects initialize sets on Gdx; no listener, audio, net,
	// preferences or clipboard of its own.

	@Override
	public ApplicationListener getApplicationListener () {
		return null;
	}

	@Override
	public Graphics getGraphics () {
		// Read from the Gdx globals rather than fields, so these return whatever is assigned there
		// now, or null before initialize.
		return Gdx.graphics;
	}

	@Override
	public Audio getAudio () {
		return null;
	}

	@Override
	public Input getInput () {
		return Gdx.input;
	}

	@Override
	public Files getFiles () {
		return Gdx.files;
	}

	@Override
	public Net getNet () {
		return null;
	}

	@Override
	public int getVersion () {
		// The Android API level of the running device.
		return android.os.Build.VERSION.SDK_INT;
	}

	@Override
	public long getJavaHeap () {
		// Heap bytes in use: allocated total minus the free part, e.g. 64 MB total with 20 MB free
		// gives 44 MB.
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	@Override
	public long getNativeHeap () {
		return android.os.Debug.getNativeHeapAllocatedSize();
	}

	@Override
	public Preferences getPreferences (String name) {
		return null;
	}

	@Override
	public Clipboard getClipboard () {
		return null;
	}

	@Override
	public void postRunnable (Runnable runnable) {
		synchronized (runnables) {
			runnables.add(runnable);
		}
	}

	@Override
	public void exit () {
	}

	@Override
	public void addLifecycleListener (LifecycleListener listener) {
		synchronized (lifecycleListeners) {
			lifecycleListeners.add(listener);
		}
	}

	@Override
	public void removeLifecycleListener (LifecycleListener listener) {
		synchronized (lifecycleListeners) {
			// The true argument makes removal match by reference, removing the first identical
			// entry; an equal but distinct listener stays.
			lifecycleListeners.removeValue(listener, true);
		}
	}
}
