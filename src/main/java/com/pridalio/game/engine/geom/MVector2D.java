/*
 * 2D direction vector that reuses MPoint2D's fields and moves.
 */
package com.pridalio.game.engine.geom;

public class MVector2D extends MPoint2D {

    public MVector2D() {
        super();
    }

    public MVector2D(float x, float y) {
        super(x, y);
    }

    /**
     * Scales by the largest absolute component, not by the Euclidean length: (3,-6) becomes
     * (0.5,-1), and zero stays zero.
     */
    public void normalize() {
        float a = Math.max(Math.abs(x), Math.abs(y));
        if (a == 0) {
            x = 0;
            y = 0;
        } else {
            x /= a;
            y /= a;
        }
    }
}
