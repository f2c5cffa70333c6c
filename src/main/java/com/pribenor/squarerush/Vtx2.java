/*
 * Mutable 2D point; getArray copies X and Y into a new two-float array.
 */
package com.pribenor.squarerush;

public class Vtx2 {
    public float X;
    public float Y;

    public Vtx2(float x,float y) {
        X = x;
        Y = y;
    }

    public float[] getArray() {
        return new float[] {X,Y};
    }
}
