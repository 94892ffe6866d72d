/*
 * Mutable float 3D point with public fields, set and moved in place; the two-argument constructor
 * puts it on the z=0 plane.
 */
package com.pridalio.game.engine.geom;

public class MPoint3D {
    public float x, y, z;

    public MPoint3D() {
        this(0f, 0f, 0f);
    }

    public MPoint3D(float x, float y) {
        this(x, y, 0f);
    }

    public MPoint3D(float x, float y, float z) {
        this.set(x, y, z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void move(float dx, float dy, float dz) {
        this.x += dx;
        this.y += dy;
        this.z += dz;
    }

    public void set(MPoint3D point) {
        this.x = point.x;
        this.y = point.y;
        this.z = point.z;
    }

    public float distanceTo(MPoint3D p) {
        // Euclidean distance computed wholly in float; from (0,0,0) to (1,2,2) it is 3.
        return (float) Math.sqrt((p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) + (p.z - z) * (p.z - z));
    }

    @Override
    public String toString() {
        // Prints bare values, such as MPoint3D{1.0,2.0,0.0}.
        return "MPoint3D{" +
                "" + x +
                "," + y +
                "," + z +
                '}';
    }
}
