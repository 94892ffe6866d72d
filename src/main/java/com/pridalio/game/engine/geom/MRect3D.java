/*
 * Axis-aligned rectangle lying in a plane of constant z, with public fields and four cached
 * corners rebuilt by fill3DPoints after each mutator. getPoints hands out that live array, so the
 * corners follow later changes. Setting fields directly skips the rebuild.
 */
package com.pridalio.game.engine.geom;

public class MRect3D {
    public float x, y, z, w, h;
    /**
     * Corners in the order top-left, top-right, bottom-right, bottom-left, all at this rectangle's
     * z.
     */
    private MPoint3D points[] = new MPoint3D[4];

    public MRect3D() {
        this(0, 0, 0, 0);
    }

    public MRect3D(float x, float y, float w, float h) {
        for (int i = 0; i < 4; i++) {
            points[i] = new MPoint3D();
        }
        z = 0;
        set(x, y, w, h);
    }

    public MRect3D(MRect2D r) {
        this(r.getX(), r.getY(), r.getW(), r.getH());
    }

    /**
     * Leaves z unchanged.
     */
    public void set(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        fill3DPoints();
    }

    public void setZ(float z) {
        this.z = z;
        fill3DPoints();
    }

    private void fill3DPoints() {
        this.points[0].set(x, y, z);
        this.points[1].set(x + w, y, z);
        this.points[2].set(x + w, y + h, z);
        this.points[3].set(x, y + h, z);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getW() {
        return w;
    }

    public float getH() {
        return h;
    }

    public float getZ() {
        return z;
    }

    public MPoint3D[] getPoints() {
        return this.points;
    }

    public void setLocation(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        fill3DPoints();
    }

    public void setLocation(float x, float y) {
        // Resets z to 0 rather than keeping it; width and height stay.
        setLocation(x, y, 0f);
    }

    /**
     * Shifts the position by a delta on all three axes and keeps the size.
     */
    public void moveDelta(float dx, float dy, float dz) {
        this.x += dx;
        this.y += dy;
        this.z += dz;
        fill3DPoints();
    }

    public float getCenterX() {
        return x + w / 2f;
    }

    public float getCenterY() {
        return y + h / 2f;
    }

    /**
     * Strict comparisons put the edges outside: for (0,0,10,10), (5,5) is inside while (0,5) and
     * (10,5) are not.
     */
    public boolean isInside(float x, float y) {
        if (x > this.x && x < this.x + this.w) {
            if (y > this.y && y < this.y + this.h) {
                return true;
            }
        }
        return false;
    }

    public float getBottom() {
        return y + h;
    }

    public float getRight() {
        return x + w;
    }

    public float getLeft() {
        return x;
    }

    public float getTop() {
        return y;
    }

    @Override
    public String toString() {
        return "MRect3D{" +
                "x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                '}';
    }
}
