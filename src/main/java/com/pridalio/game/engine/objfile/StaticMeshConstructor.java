/*
 * Builds an MStaticMesh from an OBJ raw resource by acting as the parser's handler. setCounts
 * sizes six buffers, each data callback appends to its buffer in file order, and create() flips
 * them so each one reads from 0 up to what was written. Each parse replaces all six buffers with
 * new ones.
 */
package com.pridalio.game.engine.objfile;

import android.content.Context;

import com.pridalio.game.engine.mesh.MStaticMesh;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class StaticMeshConstructor implements IObjFileParserHandler {

    private FloatBuffer vertices;
    private FloatBuffer uvmap;
    private FloatBuffer normals;
    private IntBuffer faceIndexes;
    private IntBuffer faceUVMap;
    private IntBuffer faceNormals;
    private final Context context;

    public StaticMeshConstructor(Context context) {
        this.context = context;
    }

    /**
     * Relies on the parse calling setCounts first; if reading fails, GameError is thrown before
     * any buffer is used.
     */
    public MStaticMesh create(int resourceId) {
        ObjFileParser.parse(context, resourceId, this);

        ((Buffer) vertices).flip();
        ((Buffer) uvmap).flip();
        ((Buffer) normals).flip();
        ((Buffer) faceIndexes).flip();
        ((Buffer) faceUVMap).flip();
        ((Buffer) faceNormals).flip();

        // After flipping, each buffer's limit is what was written and its capacity is what was
        // allocated; MStaticMesh uploads by capacity.
        return new MStaticMesh(vertices, uvmap, normals, faceIndexes, faceUVMap, faceNormals);
    }

    @Override
    public void setCounts(int verts, int uvmap, int faces, int normals) {
        // Allocated direct, in native byte order, at 4 bytes per float, so 8 vertices take 96
        // bytes.
        vertices = ByteBuffer.allocateDirect(verts * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Zero vt lines give an empty buffer, not null.
        this.uvmap = FloatBuffer.allocate(uvmap * 2);
        this.normals = FloatBuffer.allocate(normals * 3);

        // Three ints per triangle, using the fan-based count, so "f 1 2 3 4" reserves 6 slots.
        faceIndexes = IntBuffer.allocate(faces * 3);
        faceUVMap = IntBuffer.allocate(faces * 3);
        faceNormals = IntBuffer.allocate(faces * 3);
    }

    @Override
    public void onVertex(int num, float x, float y, float z) {
        vertices.put(x);
        vertices.put(y);
        vertices.put(z);
    }

    @Override
    public void onUVMapPoint(int num, float u, float v) {
        uvmap.put(u);
        uvmap.put(v);
    }

    @Override
    public void onNormalVector(int num, float x, float y, float z) {
        normals.put(x);
        normals.put(y);
        normals.put(z);
    }

    @Override
    public void onFace(int[] vd, int[] uvd, int[] nd) {
        // put(int[]) copies the three values, so reusing the arrays in the parser does not change
        // what is stored here.
        faceIndexes.put(vd);
        faceUVMap.put(uvd);
        faceNormals.put(nd);
    }
}
