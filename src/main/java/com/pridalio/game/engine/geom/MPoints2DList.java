/*
 * Packs 2D points as consecutive x,y floats into a fixed-size direct buffer in native byte order.
 * The buffer's position is the write cursor and so marks how many points are stored.
 */
package com.pridalio.game.engine.geom;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MPoints2DList {
    private FloatBuffer buff;

    public MPoints2DList(int maxNumberOfPoints) {
        // Four bytes per float and two floats per point; writing past maxNumberOfPoints throws
        // BufferOverflowException.
        buff = ByteBuffer.allocateDirect(maxNumberOfPoints * 4 * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void add(MPoint2D point) {
        buff.put(point.x);
        buff.put(point.y);
    }

    public void add(float x, float y) {
        buff.put(x);
        buff.put(y);
    }

    public void add(MRect2D rect) {
        MPoint2D[] points = rect.getPoints();
        // Six points as two triangles: top-right, bottom-right, top-left, then bottom-right,
        // top-left, bottom-left.
        addTriangle(points[1], points[2], points[0]);
        addTriangle(points[2], points[0], points[3]);
    }

    public void addTriangle(MPoint2D v1, MPoint2D v2, MPoint2D v3) {
        add(v1);
        add(v2);
        add(v3);
    }

    public void clear() {
        buff.clear();
        buff.position(0);
    }

    public FloatBuffer getBuffer() {
        return buff;
    }

    public void dump(String msg) {
        // The count comes from the write position; absolute gets leave that position unchanged.
        int n = buff.position() / 2;
        Log.d("BOB-ENGINE", "DUMP ----------- " + msg + " ----------- ");
        for (int i = 0; i < n; ++i) {
            Log.d("BOB-ENGINE", (i + 1) + ". " + buff.get(i * 2) + "," + buff.get(i * 2 + 1));
        }
    }
}
