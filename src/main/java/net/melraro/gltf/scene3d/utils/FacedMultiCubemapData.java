/*
 * Supplies cube map data from several sets of six face images, with each set becoming one mip
 * level. The constructor decodes every file into a pixmap-backed TextureData at index
 * layer*6+face. prepare and isPrepared go over all entries, and consumeCubemapData then uploads
 * each face of each layer to the bound cube map target. Width and height come from layer 0's first
 * face.
 */
package net.melraro.gltf.scene3d.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.CubemapData;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class FacedMultiCubemapData implements CubemapData
{
	private int layers;
	
	protected final TextureData[] faceData;
	
	public FacedMultiCubemapData(FileHandle [] files, int layers)
	{
		this.layers  = layers;
		faceData = new TextureData[6 * layers];
		for(int i=0 ; i<layers ; i++){
			for(int j=0 ; j<6 ; j++){
				int index = i * 6 + j;
				FileHandle file = files[index];
				// Pixmaps are decoded in the constructor; the null format keeps the pixmap's own
				// format, and the true flag marks the pixmap for disposal after upload.
				faceData[index] = new PixmapTextureData(new Pixmap(file), null, false, true);
			}
		}

	}
	
	@Override
	public boolean isPrepared() {
		for(TextureData t : faceData){
			if(t.isPrepared() == false){
				return false;
			}
		}
		return true;

	}

	@Override
	public void consumeCubemapData() {

		for(int i=0 ; i<layers ; i++){
			for(int j=0 ; j<6 ; j++){
				int index = i * 6 + j;
				if (faceData[index].getType() == TextureData.TextureDataType.Custom) {
					faceData[index].consumeCustomData(GL20.GL_TEXTURE_CUBE_MAP_POSITIVE_X + j);
				} else {
					Pixmap pixmap = faceData[index].consumePixmap();
					boolean disposePixmap = faceData[index].disposePixmap();
					// Converts only when the formats differ; blending is switched off so pixels
					// are copied exactly rather than blended onto the blank copy.
					if (faceData[index].getFormat() != pixmap.getFormat()) {
						Pixmap cpy = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), faceData[index].getFormat());
						cpy.setBlending(Pixmap.Blending.None);
						cpy.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
						if (faceData[index].disposePixmap())
							pixmap.dispose();
						pixmap = cpy;
						disposePixmap = true;
					}
					Gdx.gl.glPixelStorei(GL20.GL_UNPACK_ALIGNMENT, 1);
					// The layer index i is the mip level, so a 256-pixel layer 0 is followed by
					// layer 1 at level 1, which GL expects to be 128 pixels.
					Gdx.gl.glTexImage2D(GL20.GL_TEXTURE_CUBE_MAP_POSITIVE_X + j, i, pixmap.getGLInternalFormat(), pixmap.getWidth(), pixmap.getHeight(), 0,
							pixmap.getGLFormat(), pixmap.getGLType(), pixmap.getPixels());
					if (disposePixmap)
						pixmap.dispose();
				}
			}
		}
	
		
	}

	@Override
	public int getWidth() {
		return faceData[0].getWidth();
	}

	@Override
	public int getHeight() {
		return faceData[0].getHeight();
	}

	@Override
	public boolean isManaged() {
		return false;
	}
	
	public boolean isComplete () {
		for(int i=0 ; i<faceData.length ; i++){
			if(faceData[i] == null){
				return false;
			}
		}
		return true;
	}

	@Override
	public void prepare () {
		if (!isComplete()) throw new GdxRuntimeException("You need to complete your cubemap data before using it");
		for(int i=0 ; i<faceData.length ; i++){
			if(!faceData[i].isPrepared()){
				faceData[i].prepare();
			}
		}
	}

	
}
