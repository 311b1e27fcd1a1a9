/*
 * Needs a GL context current on the calling thread for initProgram and drawFrame, and initProgram
 * must run first: until a program is linked, drawFrame still latches each camera frame but draws
 * and reports nothing. The model matrix persists across frames, so resetMatrix then rotateMatrix
 * sets a fresh turn, while repeated rotateMatrix calls add up. Each frame is drawn into a private
 * framebuffer whose colour texture is width x height, read into one reused direct buffer, and
 * copied into a new array for the listener.
 */
package com.bralefen.video_render.tencent.egl

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import com.tencent.trtc.TRTCCloudDef
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLContext

/**
 * Draws an OES texture into an RGBA framebuffer of width x height, turned by the model matrix,
 * reads the pixels back and hands them on as a TRTC video frame.
 */
class CameraFboRender(context: Context, private val width: Int, private val height: Int, private val textureId: Int) {

    interface VideoFrameReadListener {
        fun onVideoFrame(frame: TRTCCloudDef.TRTCVideoFrame?)
    }

    private val matrix = FloatArray(16)
    private val texMatrix = FloatArray(16)
    private var program = 0
    private var framebuffer = 0
    private var frameTexture = 0
    private var listener: VideoFrameReadListener? = null
    /**
     * Triangle-strip corners covering the full clip space: bottom-left, bottom-right, top-left,
     * top-right.
     */
    private val vertices: FloatBuffer = floatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    /**
     * Texture coordinates in the same corner order, so the whole texture covers the quad before
     * uTexMatrix adjusts it.
     */
    private val texCoords: FloatBuffer = floatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))
    /**
     * Four bytes per RGBA pixel, sized once: 720x1280 needs 3,686,400 bytes.
     */
    private val pixels: ByteBuffer = ByteBuffer.allocateDirect(width * height * 4)

    /**
     * The model matrix starts as identity, so frames are drawn unturned until rotateMatrix is
     * called.
     */
    init {
        resetMatrix()
    }

    fun setFrameListener(listener: VideoFrameReadListener?) {
        this.listener = listener
    }

    fun resetMatrix() {
        Matrix.setIdentityM(matrix, 0)
    }

    fun rotateMatrix(angle: Float, x: Float, y: Float, z: Float) {
        // Multiplies onto the current matrix: two 90-degree calls about z give 180 degrees.
        Matrix.rotateM(matrix, 0, angle, x, y, z)
    }

    fun initProgram() {
        program = linkProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        frameTexture = ids[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture)
        // A null pointer allocates width x height RGBA storage without uploading anything; the
        // framebuffer renders into this texture.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glGenFramebuffers(1, ids, 0)
        framebuffer = ids[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTexture, 0)
        // Unbinding leaves the default framebuffer active for whatever draws next on this context.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /** Latches the newest frame, draws it into the framebuffer and reports the pixels. */
    fun drawFrame(eglContext: EGLContext?, surfaceTexture: SurfaceTexture) {
        // Latching happens before the program check, so the SurfaceTexture keeps taking new frames
        // even while nothing is drawn; texMatrix then holds that frame's transform.
        surfaceTexture.updateTexImage()
        surfaceTexture.getTransformMatrix(texMatrix)
        if (program == 0) {
            return
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        // The viewport must match the framebuffer texture, or part of it stays undrawn or the
        // picture is cropped.
        GLES20.glViewport(0, 0, width, height)
        GLES20.glUseProgram(program)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, matrix, 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0)
        // sTexture is never set, so it keeps its default of 0 and samples unit 0, which is why the
        // camera texture is bound there.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTexCoord")
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        // Four vertices as a strip make two triangles covering the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Resets position to 0 and limit to capacity so glReadPixels fills the buffer from its
        // start.
        pixels.clear()
        // GL returns rows starting from the bottom of the framebuffer.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        val frame = TRTCCloudDef.TRTCVideoFrame()
        frame.width = width
        frame.height = height
        // A fresh array each frame lets the listener keep the data while the shared buffer is
        // refilled; position is set to 0 so get copies from the first byte.
        frame.data = ByteArray(width * height * 4).also { pixels.position(0); pixels.get(it) }
        listener?.onVideoFrame(frame)
    }

    /**
     * Four bytes per float in native order, as GL reads client arrays; position 0 makes GL start
     * at the first value.
     */
    private fun floatBuffer(values: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(values).also { it.position(0) }

    /**
     * glCreateProgram returns 0 on failure, which drawFrame treats as not initialised.
     */
    private fun linkProgram(vertex: String, fragment: String): Int {
        val program = GLES20.glCreateProgram()
        for ((type, source) in listOf(GLES20.GL_VERTEX_SHADER to vertex, GLES20.GL_FRAGMENT_SHADER to fragment)) {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            GLES20.glAttachShader(program, shader)
        }
        GLES20.glLinkProgram(program)
        return program
    }

    companion object {
        /**
         * uMatrix turns the quad, and uTexMatrix maps the texture coordinates through the
         * SurfaceTexture transform.
         */
        private const val VERTEX_SHADER = "uniform mat4 uMatrix; uniform mat4 uTexMatrix; attribute vec4 aPosition; attribute vec4 aTexCoord;" +
            " varying vec2 vTexCoord; void main() { gl_Position = uMatrix * aPosition; vTexCoord = (uTexMatrix * aTexCoord).xy; }"
        /**
         * The external-image extension is required to sample the OES camera texture, and the
         * newline ends that directive before the rest of the source.
         */
        private const val FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;" +
            " varying vec2 vTexCoord; uniform samplerExternalOES sTexture; void main() { gl_FragColor = texture2D(sTexture, vTexCoord); }"
    }
}
