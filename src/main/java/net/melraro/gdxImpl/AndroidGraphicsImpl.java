package net.melraro.gdxImpl;

import com.badlogic.gdx.AbstractGraphics;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.glutils.GLVersion;

/**
 * Width and height are fixed by the constructor and never change here.
 */
public class AndroidGraphicsImpl extends AbstractGraphics {
	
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
	
	String extensions;

	public AndroidGraphicsImpl(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean a() {
		return gl30 != null;
	}

	@Override
	public GLVersion b() {
		return glVersion;
	}

	@Override
	public int c() {
		return width;
	}

	/**
	 * The extension string is fetched once and then cached. Matching is by substring, so
	 * "GL_OES_texture" also matches "GL_OES_texture_float".
	 */
	@Override
	public boolean d(String name) {
		if (extensions == null)
			extensions = Gdx.gl.glGetString(7939); // GL_EXTENSIONS
		return extensions.contains(name);
	}

	/**
	 * The first call returns 0. Later calls return the seconds since the previous call, for
	 * example 16,666,667 ns gives about 0.0167. Every call advances lastFrameTime, so two calls in
	 * one frame yield a near-zero delta.
	 */
	@Override
	public float e() {
		long time = System.nanoTime();
		if (frameCount == 0)
			deltaTime = 0;
		else
			deltaTime = (time - lastFrameTime) / 1000000000.0f;
		lastFrameTime = time;

		frameCount++;
		return deltaTime;
	}

	@Override
	public int f() {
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
	public void g() {
	}

	@Override
	public boolean h() {
		return false;
	}

}
