package com.pribenor.squarerush;

import android.opengl.GLES20;

public class Rect {
    /**
     * A true band draws the full white band; false draws the black gap at x = rotation. Blending
     * is off for the gap so it stays opaque despite the shader's edge fade, and it is always turned
     * back on.
     */
    public static void Render(float length,float height,float rotation,float top,boolean band) {
        Square.squareRenderer.scaling = new float[] {length ,height};
        Square.squareRenderer.translation = new float[] {rotation, top};
        if(band) {
            Square.squareRenderer.color = new float[]{1, 1, 1, 1};
        } else {
            Square.squareRenderer.color = new float[]{0, 0, 0, 1};
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        Square.squareRenderer.draw();
        GLES20.glEnable(GLES20.GL_BLEND);
    }
}
