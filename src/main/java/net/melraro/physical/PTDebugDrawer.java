/*
 * Draws physics debug lines with a ShapeRenderer. begin stores the camera, applies its combined
 * matrix and opens a line batch, and end closes it, so the two calls must be paired. dispose frees
 * the ShapeRenderer while drawShapes is true.
 */
package net.melraro.physical;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class PTDebugDrawer {
	
	private Camera camera;
	private SpriteBatch spriteBatch;
	private BitmapFont font;
	private ShapeRenderer shapeRenderer = new ShapeRenderer();
	
	public void begin(Camera camera) {
		this.camera = camera;
		
		shapeRenderer.setProjectionMatrix(camera.combined);
		
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
	}
	
	public void dispose() {
		if(drawShapes)
			shapeRenderer.dispose();
		
		// spriteBatch and font are never assigned, so these branches are not reached
		if(drawBatch && spriteBatch != null){
			throw null;
		}
		
		if(drawFont && font != null){
			throw null;
		}
	}
	
	private boolean drawShapes = true;
	private boolean drawBatch = true;
	private boolean drawFont = true;

	public void end() {
		shapeRenderer.end();
	}

	private int drawMode = 0;

}
