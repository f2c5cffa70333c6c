/*
 * Parses the shared static OBJ lines into fresh triangles on every call.
 */
package com.pribenor.squarerush;

public class Object2D {

    public static String[] objData;

    public static Triangle2D[] getTriData() {
        return OBJUtil.objToTris(objData);
    }

}
