/*
 * Integer 2D point. Conversions from float points and vectors round each coordinate with
 * Math.round, which rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
 */
package com.pridalio.game.engine.geom;

public class MIntPoint2D {
    public int x, y;

    public MIntPoint2D() {
        this(0, 0);
    }

    public MIntPoint2D(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Each vector component is rounded before it is added, so repeated moves by (0.4,0.4) never
     * change the point.
     */
    public void move(MVector2D vector) {
        this.x = this.x + Math.round(vector.x);
        this.y = this.y + Math.round(vector.y);
    }

    public void set(MPoint3D point3D) {
        this.x = Math.round(point3D.x);
        this.y = Math.round(point3D.y);
    }

    public void set(MIntPoint2D point2d) {
        this.x = point2d.x;
        this.y = point2d.y;
    }

    public void set(MPoint2D point2d) {
        this.x = Math.round(point2d.x);
        this.y = Math.round(point2d.y);
    }

    @Override
    public String toString() {
        return "MIntPoint2D{" +
                x +
                "," + y +
                '}';
    }

    /**
     * Compares coordinates only; a null argument throws NullPointerException.
     */
    public boolean same(MIntPoint2D point) {
        return point.x == this.x && point.y == this.y;
    }

    public boolean isZero() {
        return this.x == 0 && this.y == 0;
    }
}
