/*
 * Mutable float 2D point with public fields. The move variants add an offset in place, optionally
 * scaled by t, and MVector2D reuses this class as a direction.
 */
package com.pridalio.game.engine.geom;

public class MPoint2D {
    public float x, y;

    public MPoint2D() {
        this(0, 0);
    }

    public MPoint2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void move(MVector2D vector) {
        this.x += vector.x;
        this.y += vector.y;
    }

    /**
     * Sposta il punto di tot. rispetto al vettore.
     *
     * @param t      specifica quanto spostare
     */
    public void move(MVector2D vector, float t) {
        // Example: point (1,1), vector (2,0) and t=0.5 give (2,1).
        this.x += vector.x * t;
        this.y += vector.y * t;
    }

    public void move(float dx, float dy) {
        this.x += dx;
        this.y += dy;
    }

    public void move(float dx, float dy, float t) {
        this.x += dx * t;
        this.y += dy * t;
    }

    @Override
    public String toString() {
        return "MPoint2D{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    public String toShortString() {
        return x + "," + y;
    }

    /**
     * Copies x and y only; z is dropped.
     */
    public void set(MPoint3D point3D) {
        this.x = point3D.x;
        this.y = point3D.y;
    }

    public void set(MPoint2D point2d) {
        this.x = point2d.x;
        this.y = point2d.y;
    }

    public float distanceTo(MPoint2D point2D) {
        return distanceTo(point2D.x, point2D.y);
    }

    public float distanceTo(float x, float y) {
        // Euclidean distance, computed in double and narrowed to float; from (0,0) to (3,4) it is
        // 5.
        return (float) Math.sqrt((Math.pow(this.x - x, 2)) + Math.pow(this.y - y, 2));
    }

    /**
     * Exact comparison, so a value like 1e-7 left by float arithmetic counts as non-zero.
     */
    public boolean isZero() {
        return this.x == 0f && this.y == 0f;
    }
}
