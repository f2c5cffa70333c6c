/*
 * Builds one shared two-triangle square spanning -1 to 1 at class load. This compiles shaders, so
 * Square must first be used on the GL thread.
 */
package com.pribenor.squarerush;

public class Square {
    private static Triangle2D[] squareTris = new Triangle2D[2];
    public static Renderer2D squareRenderer;
    static {squareTris[0] = new Triangle2D(new Vtx2[]{new Vtx2(-1,-1),new Vtx2(1,-1),new Vtx2(-1,1)});
        squareTris[1] = new Triangle2D(new Vtx2[]{new Vtx2(1,-1),new Vtx2(-1,1),new Vtx2(1,1)});
        squareRenderer = new Renderer2D(squareTris);}
    /**
     * A size of 0.15 gives a half-width of 0.15 and, after ratio, an equal on-screen height.
     */
    public static void Render(float size,float rotation,float top) {
        squareRenderer.ratio = OpenGLRenderer.ratio;
        squareRenderer.scaling = new float[] {size ,size};
        squareRenderer.translation = new float[] {rotation, top};
        squareRenderer.color = new float[] {1, 1, 1, 1};
        squareRenderer.draw();
    }
}
