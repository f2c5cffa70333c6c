/*
 * Holds one fixed triangle mesh and its own shader program. It draws with whatever color,
 * translation, scaling and ratio the public fields hold when draw is called, so shared instances
 * are reconfigured just before each draw. Uniform locations are looked up on every call.
 * Construction compiles shaders, so it needs a current GL context.
 */
package com.pribenor.squarerush;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Renderer2D {

    private FloatBuffer vertexBuffer;
    private int vertexCount;
    private int mPositionHandle;
    private int mColorHandle;
    private int mTranslationHandle;
    private int mScalingHandle;
    public float[] translation = new float[] {0f,0f};
    public float[] scaling = new float[] {1f,1f};
    public float[] color = new float[] {1f,1f,1f,1f};
    public float ratio = 1f;

    private int mProgram;

    /**
     * Vertices are scaled, then translated in clip space. y is multiplied by ratio first, so equal
     * x and y scales give equal on-screen sizes. pos carries the final position to the fragment
     * shader.
     */
    private final String vertexShaderCode =
            "uniform vec2 uTranslation;" +
            "uniform vec2 uScaling;" +
            "uniform float ratio;" +
            "attribute vec4 vPosition;" +
            "varying vec4 pos;" +
            "void main() {" +
            "  gl_Position = vec4(uScaling.x,uScaling.y,0.0,1.0)*vec4(vPosition.x, vPosition.y*ratio, 0.0, vPosition.w) + vec4(uTranslation.x, uTranslation.y, 0.0, 0.0);" +
            "  pos = vec4(gl_Position.xyz, 1.0);" +
            "}";

    /**
     * Alpha falls off as 1 - |y| of the clip position and reaches zero at the top and bottom
     * edges.
     */
    private final String fragmentShaderCode =
            "precision mediump float;" +
            "uniform vec4 vColor;" +
            "varying vec4 pos;" +
            "void main() {" +
            "  gl_FragColor = vColor * vec4(1.0, 1.0, 1.0, 1.0-abs(pos.y));" +
            "}";

    public Renderer2D(Triangle2D[] input) {

        // Three vertices per triangle; draw uses this count.
        vertexCount += input.length*3;

        int vertexShader = OpenGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = OpenGLRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        mProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
        GLES20.glLinkProgram(mProgram);                  // creates OpenGL ES program executables

        loadTriangles(input);
    }
    public void clearBuffer() {
        ((Buffer) vertexBuffer).clear();
    }
    public void loadTriangles(Triangle2D[] input) {
        // Each triangle takes nine floats of four bytes. GL reads direct buffers in native byte
        // order.
        ByteBuffer bb = ByteBuffer.allocateDirect(input.length * 9 * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        for(int i = 0;i<input.length;i++) {
            vertexBuffer.put(input[i].getFullArray());
        }
        ((Buffer) vertexBuffer).position(0);
    }

    public void draw() {

        GLES20.glUseProgram(mProgram);

        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");

        GLES20.glEnableVertexAttribArray(mPositionHandle);

        ((Buffer) vertexBuffer).position(0);
        // Three floats per vertex with stride 0 matches the tightly packed x, y, 0 layout from
        // getFullArray.
        GLES20.glVertexAttribPointer(mPositionHandle, 3,
                GLES20.GL_FLOAT, false,
                0, vertexBuffer);

        mColorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");
        GLES20.glUniform4fv(mColorHandle, 1, color, 0);

        mTranslationHandle  = GLES20.glGetUniformLocation(mProgram, "uTranslation");
        GLES20.glUniform2fv(mTranslationHandle, 1, translation, 0);

        mScalingHandle  = GLES20.glGetUniformLocation(mProgram, "uScaling");
        GLES20.glUniform2fv(mScalingHandle, 1, scaling, 0);

        int ratioHandle  = GLES20.glGetUniformLocation(mProgram, "ratio");
        GLES20.glUniform1f(ratioHandle, ratio);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }
}
