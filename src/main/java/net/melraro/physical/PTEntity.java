package net.melraro.physical;

/**
 * The physics side of a mounted entity. The world steps between pause() and resume(); after
 * dispose() it stays out of the steps.
 */
public class PTEntity {
	private boolean paused;
	private boolean disposed;

	public void pause() {
		if (!disposed) paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void dispose() {
		disposed = true;
		paused = false;
	}
}
