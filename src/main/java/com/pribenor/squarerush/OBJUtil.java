package com.pribenor.squarerush;

import java.util.ArrayList;

public class OBJUtil {

    public static Vtx2 getVertex(String vertexLine, String normalLine) {
        float X = Float.parseFloat(vertexLine.split(" ")[1]);
        float Y = Float.parseFloat(vertexLine.split(" ")[2]);

        return new Vtx2(X,Y);
    }

    /**
     * Faces must be triangles written as "f v//vn" and form one contiguous block. Reading stops at
     * the first non-"f" line after the first face. If line 0 is not a face and no face follows,
     * the result is empty.
     */
    public static Triangle2D[] objToTris(String[] objData) {
        //Find the first line of the face, vertex and normal sections in the .obj data.
        ArrayList<Triangle2D> tris = new ArrayList<Triangle2D>();
        // Reused for every face; this is sound because Triangle2D keeps the three Vtx2 references,
        // not this array.
        Vtx2[] vertices = new Vtx2[3];
        int fStart = 0;
        int vStart = 0;
        int vnStart =0;
        for(int i = 0; i<objData.length; i++) {
            String code = objData[i].split(" ")[0];
            if(code.equals("f") && fStart == 0)
                fStart = i;
            if(code.equals("v") && vStart == 0)
                vStart = i;
            if(code.equals("vn") && vnStart == 0)
                vnStart = i;
        }
        for(int i = fStart;i<objData.length;i++) {
            String lineData = objData[i];
            String[] splitOne = lineData.split(" ");
            if(splitOne[0].equals("f")) {
                for(int ii = 1;ii<=3;ii++) {
                    //Find vertex with index i from first half of f entry
                    //Select line i from obj with index equal to value in first half of f entry
                    String[] splitTwo = splitOne[ii].split("//");
                    // OBJ indices are 1-based and relative to the first "v" line. With vStart 3,
                    // "f 2//1" reads objData[4], the second vertex.
                    vertices[ii-1] = getVertex(objData[vStart+Integer.parseInt(splitTwo[0])-1],objData[vnStart+Integer.parseInt(splitTwo[1])-1]);
                }
                //Add new triangle to triangle array.
                tris.add(new Triangle2D(vertices));
            }
            else break;
        }
        return tris.toArray(new Triangle2D[0]);
    }
}
