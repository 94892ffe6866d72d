/*
 * 3D vector on MPoint3D's fields, adding normalization.
 */
package com.pridalio.game.engine.geom;

public class MVector3D extends MPoint3D {

    public MVector3D() {
        super();
    }

    public MVector3D(float x, float y) {
        super(x, y);
    }

    public MVector3D(float x, float y, float z) {
        super(x, y, z);
    }

    /**
     * Divides by the largest absolute component, so (2,4,-8) becomes (0.25,0.5,-1); an all-zero
     * vector stays zero.
     */
    public void normalize() {
        float x1 = Math.max(Math.abs(this.x), Math.abs(this.y));
        float a = Math.max(x1, Math.abs(this.z));
        if (a == 0) {
            this.x = 0;
            this.y = 0;
            this.z = 0;
        } else {
            this.x /= a;
            this.y /= a;
            this.z /= a;
        }
    }
}
