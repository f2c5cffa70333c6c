// Placeholder mesh: the art of digit 6 is missing, so this is one solid rectangle of two
// triangles, the size of the other digits.
package com.pribenor.squarerush.numbers;

import com.pribenor.squarerush.Object2D;

public class num_6 extends Object2D {

    public num_6() {
        objData = new String[] {"# Placeholder digit 6: a solid rectangle",
                "o Text_Mesh",
                "v -0.170000 -0.250000 0.000000",
                "v 0.170000 -0.250000 0.000000",
                "v 0.170000 0.240000 0.000000",
                "v -0.170000 0.240000 0.000000",
                "vn 0.0000 -0.0000 1.0000",
                "s off",
                "f 1//1 2//1 3//1",
                "f 1//1 3//1 4//1"};
    }

}
