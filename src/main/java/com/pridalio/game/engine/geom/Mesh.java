/*
 * Holds geometry: a list of 3D vertices with a parallel UV list, plus a model matrix built on
 * request from location and rotation. Vertices and UVs go in through getPoints and getUVMap, since
 * the class has no add of its own. Location and rotation are edited in place, and calcMatrix must
 * run before getMatrix reflects them; until then the matrix keeps its last value. clear empties
 * both lists but keeps the transform.
 */
package com.pridalio.game.engine.geom;

import android.opengl.Matrix;

public class Mesh {
    private MPoints3DList points;
    private MPoints2DList uvMap;
    private MPoint3D location, rotation, center;
    private float[] matrix;

    public Mesh(int pointsCount) {
        this.points = new MPoints3DList(pointsCount);
        // Sized for the same count as the vertices, one UV pair per vertex.
        this.uvMap = new MPoints2DList(pointsCount);
        this.location = new MPoint3D();
        this.rotation = new MPoint3D();
        this.center = new MPoint3D();
        matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
    }

    /**
     * Translation comes first, then rotation in X, Y, Z order. A zero rotation is skipped.
     */
    public void calcMatrix() {
        Matrix.setIdentityM(this.matrix, 0);
        // translateM and rotateM post-multiply, giving T·Rx·Ry·Rz, so on a vertex the Z rotation
        // acts first and the translation last; the angles are in degrees.
        Matrix.translateM(this.matrix, 0,
                this.location.x,
                this.location.y,
                this.location.z);

        if(this.rotation.x != 0) {
            Matrix.rotateM(this.matrix, 0, this.rotation.x, 1f, 0f, 0f);
        }

        if(this.rotation.y != 0) {
            Matrix.rotateM(this.matrix, 0, this.rotation.y, 0f, 1f, 0f);
        }

        if(this.rotation.z != 0) {
            Matrix.rotateM(this.matrix, 0, this.rotation.z, 0f, 0f, 1f);
        }
    }

    public float[] getMatrix() {
        return matrix;
    }

    public MPoints3DList getPoints() {
        return points;
    }

    public MPoints2DList getUVMap() {
        return uvMap;
    }

    public void clear() {
        this.points.clear();
        this.uvMap.clear();
    }

    public static Mesh createForRectangles(int n) {
        // Six vertices per rectangle, two triangles each, matching the add(rect) methods of the
        // point lists.
        return new Mesh(n * 6);
    }

    public MPoint3D getLocation() {
        return location;
    }

    public MPoint3D getRotation() {
        return rotation;
    }

    /***
     * Calcola la larghezza in 3D dell intera mesh.
     */
    public float calcWidth() {
        if(this.points.size() == 0) {
            return 0f;
        }
        // Reads the x of each point with stride 3 through absolute gets; x values 1, 5 and -2 give
        // a width of 7.
        float max = this.points.getBuffer().get(0);
        float min = max;

        for(int i=0;i<this.points.size();++i) {
            float x = this.points.getBuffer().get(i * 3);
            if(x < min) {
                min = x;
            }
            if(x > max) {
                max = x;
            }
        }
        return Math.abs(max - min);
    }

    /**
     * Calcola la altezza in 3D dell intera mesh.
     */
    public float calcHeight() {
        if(this.points.size() == 0) {
            return 0f;
        }
        // Same scan on y, at offset 1 in each triple.
        float max = this.points.getBuffer().get(1);
        float min = max;

        for(int i=0;i<this.points.size();++i) {
            float y = this.points.getBuffer().get(i * 3 + 1);
            if(y < min) {
                min = y;
            }
            if(y > max) {
                max = y;
            }
        }
        return Math.abs(max - min);
    }
}
