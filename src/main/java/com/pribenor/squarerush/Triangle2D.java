/*
 * Holds three 2D vertices and flattens them to nine floats, with z set to 0, for vertex buffers.
 */
package com.pribenor.squarerush;

public class Triangle2D {
    Vtx2 v1;
    Vtx2 v2;
    Vtx2 v3;

    public Triangle2D(Vtx2[] vertices) {
        v1 = vertices[0];
        v2 = vertices[1];
        v3 = vertices[2];
    }
    public float[] getFullArray() {
        return new float[] {
                v1.X,v1.Y,0,
                v2.X,v2.Y,0,
                v3.X,v3.Y,0};
    }
}
