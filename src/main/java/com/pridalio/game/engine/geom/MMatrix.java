/*
 * Formats a 4x4 float matrix as text under a header line. Element i*4+j goes on line i, so a
 * column-major array prints one column per line.
 */
package com.pridalio.game.engine.geom;

public class MMatrix {

    public static String dump(String name, float[] matrix) {
        StringBuffer sb = new StringBuffer();
        sb.append("=====");
        sb.append(name);
        sb.append("=====");
        sb.append("\n");

        for(int i = 0; i < 4; i++) {
            for(int j = 0; j < 4; j++) {
                sb.append(matrix[i*4 + j] + "\t\t\t\t");
            }
            sb.append("\n");
        }

        return sb.toString();
    }
}
