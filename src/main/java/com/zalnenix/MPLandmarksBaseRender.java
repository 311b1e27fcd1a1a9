/*
 * Draws a set of landmark points with OpenGL ES 2.0 as GL_POINTS, colored green by the fragment
 * shader. onConfigGLResource sizes the coordinate array and a direct FloatBuffer from the source's
 * landmark count, and onInitGLResource builds the program with attribute 5 bound to position. Each
 * onDrawTargetSurface then fetches the landmarks and a matrix for its timestamp, rescales them,
 * uploads them and draws. In 3D mode the fetched matrix is multiplied by a perspective projection
 * set in setSourceSize2. In 2D mode coordinates are mapped into clip space, and depth sets point
 * size and brightness.
 */
package com.zalnenix;

import static android.opengl.GLES20.*;

import android.opengl.Matrix;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLUtils;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.SourceBaseSurface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MPLandmarksBaseRender extends BaseRender {
    private final String vertexShaderSource;
    private final int pointSize = 5;

    // matrix
    protected final float[] vertexMatrix = new float[16];
    private final float[] tempMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];

    // vertex
    protected float[] landmarkCoords;
    protected FloatBuffer vertexBuffer;
    private int landmarkCount;

    protected int sourceWidth;
    protected int sourceHeight;

    private final boolean is3D;
    private final MPUtils.LandmarksInterface landmarksSource;

    // android opengl
    private int programId;
    private int vertexMatrixLocation;

    private final MPUtils.MPWapper landmarkWrapper = new MPUtils.MPWapper();

    public MPLandmarksBaseRender(MPUtils.LandmarksInterface source, boolean is3D_) {
        landmarksSource = source;

        is3D = is3D_;
        if (is3D) {
            // The three uploaded floats feed a vec4 whose w GL fills with 1.0. Point size is fixed
            // at pointSize and green at full strength.
            vertexShaderSource =
                    "attribute vec4 position;\n" +
                            "uniform mat4 vertexMatrix;\n" +
                            "varying float z;\n" +
                            "void main() {\n" +
                            "    gl_Position = vertexMatrix * position;\n" +
                            "    gl_PointSize = " + pointSize + ".0;\n" +
                            "    z = 1.0;\n" +
                            "}";
        } else {
            // Depth drives size and color. For example, a stored z of 0.2 gives point size 8.0 and
            // green 0.8 / 1.5, about 0.53.
            vertexShaderSource =
                    "attribute vec3 position;\n" +
                            "uniform mat4 vertexMatrix;\n" +
                            "varying float z;\n" +
                            "void main() {\n" +
                            "    gl_Position = vertexMatrix * vec4(position.x, position.y, 0.0, 1.0);\n" +
                            "    gl_PointSize = (1.0 - position.z) * 10.0;\n" +
                            "    z = (1.0 - position.z) / 1.5;\n" +
                            "}";
        }
    }

    /**
     * Must be called on the render work thread. Returns -1 and changes nothing on another thread
     * or for a non-positive size, otherwise returns 0.
     */
    public int setSourceSize2(int width, int height) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e("MediaPipe.MPLandmarksBaseRender", "setSourceSize() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }

        if (width <= 0 || height <= 0) {
            LogDebug.e("MediaPipe.MPLandmarksBaseRender", "setSourceSize() error! (width <= 0 || height <= 0)");
            return -1;
        }

        if (is3D) {
            // set projection
            float fov = 63.0f;
            float aspect = (float) width / height;
            float znear = 1.0f;
            float zfar = 10000.0f;
            // Example: 1280x720 gives an aspect of about 1.78. The projection is set only here, so
            // in 3D mode it holds its initial zeros until this call succeeds.
            Matrix.perspectiveM(projectionMatrix, 0, fov, aspect, znear, zfar);

            this.sourceWidth = width;
            this.sourceHeight = height;
            return 0;
        }

        this.sourceWidth = width;
        this.sourceHeight = height;
        return 0;
    }

    /**
     * Turns a zero result from getLandmarks into -1, which skips the draw. In 2D mode it maps each
     * x and y from 0..1 to -1..1 and doubles z, in place.
     */
    protected int normalizeLandmarks(int ret) {
        // check return value
        if (ret == 0)
            return -1;

        // normalize
        if (!is3D) {
            for (int i = 0; i < landmarkCount; i++) {
                // Example: x 0.25 becomes -0.5. y 0.25 becomes 0.5 when not flipped and -0.5 when
                // vertically flipped.
                landmarkCoords[i * 3] = landmarkCoords[i * 3] * 2 - 1;
                if (this.isVerticalFlip())
                    landmarkCoords[i * 3 + 1] = landmarkCoords[i * 3 + 1] * 2 - 1;
                else
                    landmarkCoords[i * 3 + 1] = 1 - (landmarkCoords[i * 3 + 1] * 2);
                landmarkCoords[i * 3 + 2] *= 2;
            }
        }

        return 0;
    }

    @Override
    protected boolean isGLResourceInited() {
        return (programId != 0);
    }

    /**
     * Returns -1 when there is no source or no landmarks. The buffer holds landmarkCount * 3
     * floats at 4 bytes each, so 21 landmarks take 252 bytes.
     */
    @Override
    protected int onConfigGLResource(SourceBaseSurface[] sourceSurfaces, BaseSurface targetSurface) {
        if (landmarksSource == null)
            return -1;

        // check landmarks size
        landmarkCount = landmarksSource.getLandmarksSize();
        if (landmarkCount <= 0)
            return -1;

        // create vcBuffer
        vertexBuffer = ByteBuffer.allocateDirect(landmarkCount * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

        // create array
        landmarkCoords = new float[landmarkCount * 3];
        return 0;
    }

    @Override
    protected void preDrawTargetSurface(long timestamp) {

    }

    @Override
    protected void onDrawTargetSurface(long timestamp) {
        // get landmark
        int ret = landmarksSource.getLandmarks(timestamp, landmarkCoords, vertexMatrix, landmarkWrapper, 1);
        if (normalizeLandmarks(ret) < 0)
            return;

        // update vertex coordinate.
        ((Buffer) vertexBuffer.put(landmarkCoords)).position(0);

        // Location 5 matches the binding made in onInitGLResource before the program was linked.
        glEnableVertexAttribArray(5);
        BaseGLUtils.checkGLError("glEnableVertexAttribArray()");

        glVertexAttribPointer(5, 3, GL_FLOAT, false, 0, vertexBuffer);
        BaseGLUtils.checkGLError("glVertexAttribPointer()");

        // use program
        glUseProgram(this.programId);
        BaseGLUtils.checkGLError("glUseProgram()");

        // update matrix
        if (is3D) {
            Matrix.multiplyMM(tempMatrix, 0, projectionMatrix, 0, vertexMatrix, 0);
            glUniformMatrix4fv(this.vertexMatrixLocation, 1, false, tempMatrix, 0);
        } else {
            glUniformMatrix4fv(this.vertexMatrixLocation, 1, false, vertexMatrix, 0);
        }
        BaseGLUtils.checkGLError("glUniformMatrix4fv(vertexMatrix location)");

        // draw vcBuffer
        glDrawArrays(GL_POINTS, 0, landmarkCount);
        BaseGLUtils.checkGLError("glDrawArrays()");

        // Runs while the program is still in use, so subclass drawing sees the same GL state.
        this.onPostDraw();

        // dont' use program
        glUseProgram(0);
        BaseGLUtils.checkGLError("glUseProgram(0)");
    }

    protected void onPostDraw() {

    }

    @Override
    protected void sourceSurfaceSizeChanged(SourceBaseSurface surface) {
    }

    @Override
    protected void onInitGLResource() {
        // re-create
        this.programId = glCreateProgram();
        BaseGLUtils.checkGLError("glCreateProgram()");

        // After a failed create or link, onReleaseGLResource leaves programId at 0, so
        // isGLResourceInited keeps returning false.
        if (this.programId == 0)
            onReleaseGLResource();
        else {
            // bind vcBuffer
            glBindAttribLocation(this.programId, 5, "position");
            BaseGLUtils.checkGLError("glBindAttribLocation()");

            int ret = BaseGLUtils.linkProgram(this.programId, vertexShaderSource,
                    "precision mediump float;\n" +
                            "varying float z;\n" +
                            "void main() {\n" +
                            "    gl_FragColor = vec4(0.0, z, 0.0, 1.0);\n" +
                            "}");

            if (ret < 0)
                onReleaseGLResource();
            else {
                // get uniform
                this.vertexMatrixLocation = glGetUniformLocation(this.programId, "vertexMatrix");
                BaseGLUtils.checkGLError("glGetUniformLocation(program, vertexMatrix location)");
            }
        }
    }

    /**
     * Deletes the program if there is one, then clears one pending GL error flag so a later
     * checkGLError does not report it.
     */
    @Override
    protected void onReleaseGLResource() {
        // release program
        if (programId != 0) {
            glDeleteProgram(this.programId);
            this.programId = 0;
        }

        // clear error
        glGetError();
    }
}
