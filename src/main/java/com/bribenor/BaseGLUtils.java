/*
 * Static GL helpers for the render engine, called on a thread whose GL context is current: error
 * logging, texture creation, viewport and framebuffer binding, shader compiling and program
 * linking, and vertex data for a quad that fills the viewport. Both linkProgram forms share
 * compileShader, which turns any compile failure into 0. The form that creates its own program
 * returns the program id, or 0 on failure, and deletes what it made. The form given a program
 * returns 0 or -1 and leaves that program for the caller to keep or delete.
 */
package com.bribenor;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Small GL helpers of the render engine. */
public class BaseGLUtils {
    public enum TextureType {
        TEXTURE_2D, TEXTURE_EXTERNAL_OES
    }

    /** How a transparent source is blended: colours already multiplied by alpha (ONE) or not (ALPHA). */
    public enum BlendSrcType {
        BLEND_SRC_ONE, BLEND_SRC_ALPHA
    }

    /** Logs the pending GL error after op; returns it, 0 when none. */
    public static int checkGLError(String op) {
        // glGetError returns one recorded error and clears that flag, so each call reports at most
        // one error.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("BaseGLUtils", op + ": glError 0x" + Integer.toHexString(error));
        }
        return error;
    }

    /** Generates textures of the given type, with linear filtering and edge clamping. */
    public static int[] genTextures(int count, TextureType type) {
        int[] textures = new int[count];
        GLES20.glGenTextures(count, textures, 0);
        // One target is chosen for all the textures; camera and video images need the external OES
        // target, not 2D.
        int target = type == TextureType.TEXTURE_EXTERNAL_OES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        for (int texture : textures) {
            GLES20.glBindTexture(target, texture);
            // No mipmaps are made, so the min filter must not use them, or a 2D texture stays
            // incomplete and samples black; external textures accept only these filter and clamp
            // settings.
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // Binding 0 afterwards keeps later texture calls from changing the last texture made.
        GLES20.glBindTexture(target, 0);
        return textures;
    }

    public static void viewport(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
        checkGLError("glViewport()");
    }

    public static int getBindingFramebuffer() {
        int[] framebuffer = new int[1];
        // Gives 0 when the default (window) framebuffer is bound.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, framebuffer, 0);
        return framebuffer[0];
    }

    public static void bindFramebuffer(int framebufferId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        checkGLError("glBindFramebuffer()");
    }

    /** Compiles and links a program; returns 0 on failure. */
    public static int linkProgram(String vertexShader, String fragmentShader) {
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        // GL ignores glDeleteShader(0), so both can be deleted even when only one failed.
        if (vertex == 0 || fragment == 0) {
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return 0;
        }
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Attached shaders are only marked for deletion here and freed with the program, so this
        // is safe whether or not the link succeeded.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            Log.e("BaseGLUtils", "linkProgram: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /** A sampler uniform and the texture unit it reads from. */
    public static class Texture {
        public final int location;
        public final int unit;

        public Texture(int location, int unit) {
            this.location = location;
            this.unit = unit;
        }
    }

    /**
     * Four vertices for a triangle strip: bottom-left, bottom-right, top-left, top-right, covering
     * clip space from -1 to 1.
     */
    private static final float[] DEFAULT_POSITION = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Each pair matches the vertex in the same place, so the bottom-left vertex samples texture
     * (0, 0).
     */
    private static final float[] DEFAULT_TEXTURE_COORDINATE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private static FloatBuffer floatBuffer(float[] values) {
        // Four bytes per float, in native order, as a direct buffer GL can read; the 8 quad values
        // take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, so it is reset to 0 for GL to read from the first
        // value.
        buffer.put(values).position(0);
        return buffer;
    }

    /** The full-viewport quad (triangle strip), a new buffer each call. */
    public static FloatBuffer getDefaultPosition() {
        return floatBuffer(DEFAULT_POSITION);
    }

    /** The texture coordinates matching getDefaultPosition, a new buffer each call. */
    public static FloatBuffer getDefaultTextureCoordinate() {
        return floatBuffer(DEFAULT_TEXTURE_COORDINATE);
    }

    /** A new identity matrix. */
    public static float[] getIdentityMatrix() {
        float[] matrix = new float[16];
        android.opengl.Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    /** Compiles the shaders into the given program and links it; 0, or -1 on failure. */
    public static int linkProgram(int program, String vertexShader, String fragmentShader) {
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        // A 0 program is caught only after compiling; failure gives -1 here, not 0.
        if (program == 0 || vertex == 0 || fragment == 0) {
            return -1;
        }
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        // On a failed link the program is not deleted; the caller still owns it.
        if (status[0] == 0) {
            Log.e("BaseGLUtils", "linkProgram: " + GLES20.glGetProgramInfoLog(program));
            return -1;
        }
        return 0;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // The info log is read before deleting the shader, since it is lost with the shader.
        if (status[0] == 0) {
            Log.e("BaseGLUtils", "compileShader: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static void deleteTextures(int[] textures) {
        // A null or empty array does nothing.
        if (textures != null && textures.length > 0) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
        }
    }
}
