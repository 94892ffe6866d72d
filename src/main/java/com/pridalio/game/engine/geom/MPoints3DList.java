/*
 * Packs 3D points as consecutive x,y,z floats into a fixed-size direct buffer in native byte
 * order. It keeps its own point count for size and dump. 2D points and MRect2D corners are stored
 * with z=0, and MRect3D corners keep their own z.
 */
package com.pridalio.game.engine.geom;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MPoints3DList {
    private FloatBuffer buff;
    private int pointsCount;

    public MPoints3DList(int maxNumberOfPoints) {
        // Twelve bytes per point: three four-byte floats.
        buff = ByteBuffer.allocateDirect(maxNumberOfPoints * 4 * 3).order(ByteOrder.nativeOrder()).asFloatBuffer();
        pointsCount = 0;
    }

    public void add(float x, float y, float z) {
        // This only logs. On a full buffer the put that follows throws BufferOverflowException, so
        // pointsCount is not incremented.
        if (buff.position() >= buff.capacity()) {
            Log.w("BOB-ENGINE", "Ops!");
        }
        buff.put(x);
        buff.put(y);
        buff.put(z);
        pointsCount++;
    }

    public void add(MPoint3D point) {
        add(point.x, point.y, point.z);
    }

    public void add(MPoint2D point) {
        add(point.x, point.y, 0f);
    }

    public void add(MRect3D rect) {
        MPoint3D[] points = rect.getPoints();
        // Each rectangle adds six points: two triangles sharing the diagonal from top-left to
        // bottom-right, matching the six per rectangle that Mesh.createForRectangles reserves.
        addTriangle(points[1], points[2], points[0]);
        addTriangle(points[2], points[0], points[3]);
    }

    public void add(MRect2D rect) {
        MPoint2D[] points = rect.getPoints();
        addTriangle(points[1], points[2], points[0]);
        addTriangle(points[2], points[0], points[3]);
    }

    public void addTriangle(MPoint3D v1, MPoint3D v2, MPoint3D v3) {
        add(v1);
        add(v2);
        add(v3);
    }

    public void addTriangle(MPoint2D v1, MPoint2D v2, MPoint2D v3) {
        add(v1);
        add(v2);
        add(v3);
    }

    public void clear() {
        buff.clear();
        buff.position(0);
        // Resets the count together with the cursor so size and dump stay in step with the buffer.
        pointsCount = 0;
    }

    public FloatBuffer getBuffer() {
        return buff;
    }

    public void dump(String msg) {
        Log.d("BOB-ENGINE", "DUMP ----------- " + msg + " ----------- ");
        for (int i = 0; i < pointsCount; ++i) {
            Log.d("BOB-ENGINE", (i + 1) + ". " + buff.get(i * 3) + "," + buff.get(i * 3 + 1) + "," + buff.get(i * 3 + 2));
        }
    }

    public int size() {
        return pointsCount;
    }
}
