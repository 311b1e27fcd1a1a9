/*
 * Binds the extra inputs by name on each call, so mProgram must be linked and in use when these
 * methods run.
 */
package com.bribenor.BaseFilter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/** A filter with more inputs: input n (from 1) is inputImageTexture(n+1) with inputTextureCoordinate(n+1). */
public class MutilInputBaseFilter extends BaseFilter {
    public MutilInputBaseFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public void setAttribTextureCoordinate(int sourceIndex, FloatBuffer textureCoordinate) {
        // The name is looked up on every call. sourceIndex 0 selects inputTextureCoordinate1, not
        // the base attribute.
        int location = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate" + (sourceIndex + 1));
        textureCoordinate.position(0);
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, textureCoordinate);
        GLES20.glEnableVertexAttribArray(location);
    }

    public void setUniformTexture(int sourceIndex, int textureId) {
        // The texture unit equals sourceIndex: index 2 binds GL_TEXTURE2 and sets
        // inputImageTexture3 to 2.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + sourceIndex);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture" + (sourceIndex + 1)), sourceIndex);
    }
}
