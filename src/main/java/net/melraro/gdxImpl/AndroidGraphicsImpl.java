/*
 * Graphics implementation for a fixed-size offscreen target: width and height are set once in the
 * constructor and every size query returns them. Frame timing lives in getDeltaTime, which doubles
 * as the frame counter, so getFrameId and getFramesPerSecond depend on how often it is called. GL
 * access goes through the one GL30 stored by setGL30, and extension queries are read lazily from
 * the current GL context.
 */
package net.melraro.gdxImpl;

import com.badlogic.gdx.AbstractGraphics;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.GL31;
import com.badlogic.gdx.graphics.GL32;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.GLVersion;

public class AndroidGraphicsImpl extends AbstractGraphics {
	
	/**
	 * Null until setGL30 is called; initialize in AndroidApplicationImpl sets Gdx.gl30 but does
	 * not call it, so isGL30Available and the GL getters depend on a separate setGL30 call.
	 */
	GL30 gl30;
	GLVersion glVersion;
	protected long lastFrameTime = System.nanoTime();
	protected float deltaTime = 0;
	
	protected long frameStartTime = System.nanoTime();
	protected long lastTimestamp = -1;
	
	protected int frameCount = 0;
	
	volatile boolean paused = false;
	volatile boolean resumed = false;
	volatile boolean created = false;
	volatile boolean surfaceChanged = false;
	volatile boolean destroyed = false;
	private float accumulatedTime = 0;
	private float elapsedOffset = 0;
	
	int width;
	int height;

	private float scaleX;
	private float scaleY;
	private float zoom = 1f;
	
	/**
	 * Cached GL_EXTENSIONS string, filled on the first supportsExtension call.
	 */
	String extensions;

	public AndroidGraphicsImpl(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean isGL30Available() {
		return gl30 != null;
	}

	@Override
	public GLVersion getGLVersion() {
		return glVersion;
	}

	@Override
	public int getBackBufferWidth() {
		return width;
	}

	@Override
	public boolean supportsExtension(String name) {
		// The first call must happen with a GL context current, because the query runs through
		// Gdx.gl then; the result is matched with a plain substring test, so a name also matches
		// longer names that contain it.
		if (extensions == null)
			extensions = Gdx.gl.glGetString(GL20.GL_EXTENSIONS);
		return extensions.contains(name);
	}

	@Override
	public float getDeltaTime() {
		long time = System.nanoTime();
		// The first call reports 0 rather than the time since construction. Later calls give
		// seconds since the previous call: calls 16,666,667 ns apart yield about 0.0167. Each call
		// counts one frame, so it should be called once per frame.
		if (frameCount == 0)
			deltaTime = 0;
		else
			deltaTime = (time - lastFrameTime) / 1000000000.0f;
		lastFrameTime = time;

		frameCount++;
		return deltaTime;
	}

	@Override
	public int getBackBufferHeight() {
		return height;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void requestRendering() {
	}

	@Override
	public boolean isFullscreen() {
		return false;
	}

	// The rest of Graphics: an offscreen surface of fixed size with one GL30 context, no display,
	// window or cursor of its own.

	@Override
	public boolean isGL31Available() {
		return false;
	}

	@Override
	public boolean isGL32Available() {
		return false;
	}

	@Override
	public GL20 getGL20() {
		// GL30 extends GL20, so the same stored object serves both; setGL20 leaves it untouched.
		return gl30;
	}

	@Override
	public GL30 getGL30() {
		return gl30;
	}

	@Override
	public GL31 getGL31() {
		return null;
	}

	@Override
	public GL32 getGL32() {
		return null;
	}

	@Override
	public void setGL20(GL20 gl20) {
	}

	@Override
	public void setGL30(GL30 gl30) {
		this.gl30 = gl30;
	}

	@Override
	public void setGL31(GL31 gl31) {
	}

	@Override
	public void setGL32(GL32 gl32) {
	}

	@Override
	public int getSafeInsetLeft() {
		return 0;
	}

	@Override
	public int getSafeInsetTop() {
		return 0;
	}

	@Override
	public int getSafeInsetBottom() {
		return 0;
	}

	@Override
	public int getSafeInsetRight() {
		return 0;
	}

	@Override
	public long getFrameId() {
		// Equals the number of getDeltaTime calls so far.
		return frameCount;
	}

	@Override
	public int getFramesPerSecond() {
		// Derived from the last delta only: 0.0167 s gives round(59.88) = 60; before a second
		// getDeltaTime call the delta is 0 and so is the result.
		return deltaTime > 0 ? Math.round(1 / deltaTime) : 0;
	}

	@Override
	public GraphicsType getType() {
		return GraphicsType.AndroidGL;
	}

	@Override
	public float getPpiX() {
		return 0;
	}

	@Override
	public float getPpiY() {
		return 0;
	}

	@Override
	public float getPpcX() {
		return 0;
	}

	@Override
	public float getPpcY() {
		return 0;
	}

	@Override
	public boolean supportsDisplayModeChange() {
		return false;
	}

	@Override
	public Monitor getPrimaryMonitor() {
		return null;
	}

	@Override
	public Monitor getMonitor() {
		return null;
	}

	@Override
	public Monitor[] getMonitors() {
		return new Monitor[0];
	}

	@Override
	public DisplayMode[] getDisplayModes() {
		return new DisplayMode[0];
	}

	@Override
	public DisplayMode[] getDisplayModes(Monitor monitor) {
		return new DisplayMode[0];
	}

	@Override
	public DisplayMode getDisplayMode() {
		return null;
	}

	@Override
	public DisplayMode getDisplayMode(Monitor monitor) {
		return null;
	}

	@Override
	public boolean setFullscreenMode(DisplayMode displayMode) {
		return false;
	}

	@Override
	public boolean setWindowedMode(int width, int height) {
		return false;
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void setUndecorated(boolean undecorated) {
	}

	@Override
	public void setResizable(boolean resizable) {
	}

	@Override
	public void setVSync(boolean vsync) {
	}

	@Override
	public void setForegroundFPS(int fps) {
	}

	@Override
	public BufferFormat getBufferFormat() {
		// 8 bits per RGBA channel, 16 depth bits, no stencil, no multisampling and no coverage
		// sampling.
		return new BufferFormat(8, 8, 8, 8, 16, 0, 0, false);
	}

	@Override
	public void setContinuousRendering(boolean isContinuous) {
	}

	@Override
	public boolean isContinuousRendering() {
		return true;
	}

	@Override
	public Cursor newCursor(Pixmap pixmap, int xHotspot, int yHotspot) {
		return null;
	}

	@Override
	public void setCursor(Cursor cursor) {
	}

	@Override
	public void setSystemCursor(Cursor.SystemCursor systemCursor) {
	}

}
