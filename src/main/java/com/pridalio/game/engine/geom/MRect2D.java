/*
 * Axis-aligned rectangle from x, y, width and height, with public fields and a cached corner
 * array. Every mutator calls fillPoints so that the corners, shared by reference through
 * getPoints, match the fields. Assigning x, y, w or h directly skips that refresh. Helpers place
 * the rectangle on a normalized grid or scale, move and pad it in place.
 */
package com.pridalio.game.engine.geom;

public class MRect2D {
    /**
     * Unit rectangle returned by defaultFullSize; it is one shared mutable instance.
     */
    private static final MRect2D DEFAULT_FULL_SIZE_RECT = new MRect2D(0f, 0f, 1f, 1f);

    public float x, y, w, h;
    /**
     * Corner cache in the order top-left, top-right, bottom-right, bottom-left, rebuilt by
     * fillPoints after every change to x, y, w or h.
     */
    private MPoint2D points[] = new MPoint2D[4];

    public MRect2D() {
        this(0, 0, 0, 0);
    }

    public MRect2D(float x, float y, float w, float h) {
        for (int i = 0; i < 4; i++) {
            points[i] = new MPoint2D();
        }
        set(x, y, w, h);
    }

    public MRect2D(MRect3D rect) {
        this(rect.x, rect.y, rect.w, rect.h);
    }

    public MRect2D(MRect2D rect) {
        this(rect.x, rect.y, rect.w, rect.h);
    }

    public void set(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;

        this.w = w;
        this.h = h;

        fillPoints();
    }

    public void set(MRect2D rect) {
        this.x = rect.x;
        this.y = rect.y;
        this.w = rect.w;
        this.h = rect.h;
        fillPoints();
    }

    /**
     * Cell size is 1/columns by 1/rows, so the grid spans 0..1: with 10 columns, col=9 and a span
     * of 1 give x=0.9 and w=0.1. Zero columns or rows make the size infinite.
     */
    public void setGridCell(float columns, float rows, float columnsSpan, float rowsSpan, int col, int row) {
        // Con 10 colonne, la prima celle è 0..1, l'ultima 9..10
        // Con 10 righe, la prima celle è 0..1, l'ultima 9..10

        float dx = 1 / columns;
        float dy = 1 / rows;

        set(col * dx,
                row * dy,
                columnsSpan * dx,
                rowsSpan * dy);

        fillPoints();
    }

    private void fillPoints() {
        this.points[0].set(x, y);
        this.points[1].set(x + w, y);
        this.points[2].set(x + w, y + h);
        this.points[3].set(x, y + h);
    }

    public float getLeft() {
        return x;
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

    public MPoint2D[] getPoints() {
        return this.points;
    }

    /**
     * Returns the same instance on each call, so a caller that mutates it changes it for every
     * later caller.
     */
    public static MRect2D defaultFullSize() {
        return DEFAULT_FULL_SIZE_RECT;
    }

    public void scale(float amount) {
        scale(amount, amount);
    }

    public void scale(float sx, float sy) {
        // Divides rather than multiplies: scale(2) turns x=4, w=10 into x=2, w=5.
        this.x /= sx;
        this.y /= sy;

        this.w /= sx;
        this.h /= sy;
        fillPoints();
    }

    @Override
    public String toString() {
        return "MRect2D{" +
                x +
                " | " + y +
                " | " + w +
                " | " + h +
                '}';
    }

    public float getRight() {
        return x + w;
    }

    public float getBottom() {
        return y + h;
    }

    public MRect2D move(float dx, float dy) {
        this.x += dx;
        this.y += dy;
        fillPoints();
        return this;
    }

    /**
     * Inverse of scale: multiply(2,2) turns x=2, w=5 into x=4, w=10.
     */
    public void multiply(float sx, float sy) {
        this.x *= sx;
        this.y *= sy;
        this.w *= sx;
        this.h *= sy;
        fillPoints();
    }

    public float centerX() {
        return x + w / 2f;
    }

    public float centerY() {
        return y + h / 2f;
    }

    public float getZ() {
        return 0;
    }

    /**
     * Shrinks inward, with arguments in the order top, left, bottom, right. (0,0,100,50) padded by
     * (5,10,5,10) becomes (10,5,80,40), and pads larger than the size give a negative w or h.
     */
    public void pad(float top, float left, float bottom, float right) {
        x += left;
        y += top;
        w -= right + left;
        h -= top + bottom;
        fillPoints();
    }

    public float getRatio() {
        // Width over height, or 0 for zero height so that no division by zero happens.
        return this.h != 0 ? w / h : 0;
    }
}
