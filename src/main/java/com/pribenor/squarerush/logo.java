// Placeholder mesh: the logo's art is missing, so this is one solid rectangle of two triangles.
package com.pribenor.squarerush;

public class logo extends Object2D {

    public logo() {
        objData = new String[] {"# Placeholder logo: a solid rectangle",
                "o Logo",
                "v -0.500000 -0.150000 0.000000",
                "v 0.500000 -0.150000 0.000000",
                "v 0.500000 0.150000 0.000000",
                "v -0.500000 0.150000 0.000000",
                "vn 0.0000 -0.0000 1.0000",
                "s off",
                "f 1//1 2//1 3//1",
                "f 1//1 3//1 4//1"};
    }

}
