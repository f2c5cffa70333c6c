/*
 * Supplies the glyph for digit 1 as OBJ-format mesh text, stored in the inherited objData field.
 * Numbers reads it back through getTriData.
 */
package com.pribenor.squarerush.numbers;

import com.pribenor.squarerush.Object2D;

public class num_1 extends Object2D {

    public num_1() {
        // Holds seven flat vertices at z = 0 and five triangles. Each face entry refers to a
        // vertex and the single normal by 1-based index.
        objData = new String[] {"# Blender v2.78 (sub 0) OBJ File: ''",
                "# www.blender.org",
                "mtllib death1.mtl",
                "o Text_Mesh",
                "v 0.081846 0.243769 0.000000",
                "v 0.081846 -0.250000 -0.000000",
                "v -0.024251 -0.250000 -0.000000",
                "v -0.024251 0.123863 0.000000",
                "v -0.126979 0.081762 0.000000",
                "v -0.126979 0.171354 0.000000",
                "v 0.017514 0.243769 0.000000",
                "vn 0.0000 -0.0000 1.0000",
                "usemtl None",
                "s off",
                "f 7//1 4//1 1//1",
                "f 6//1 4//1 7//1",
                "f 4//1 2//1 1//1",
                "f 5//1 4//1 6//1",
                "f 3//1 2//1 4//1"};
    }

}
