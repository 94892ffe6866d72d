/*
 * Holds the six buffers of a parsed OBJ model (positions, texture coordinates, normals and the
 * three per-face index lists) and returns them through getters. The constructor stores references
 * without copying, so each buffer's data, position and limit are shared with whoever reads them.
 */
package com.pridalio.game.engine.objfile;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class ObjFile {
    private FloatBuffer vertexes;
    private FloatBuffer uvmap;
    private FloatBuffer normals;
    private IntBuffer faceIndexes;
    private IntBuffer faceUVMap;
    private IntBuffer faceNormals;

    public ObjFile(FloatBuffer vertexes, FloatBuffer uvmap, FloatBuffer normals,
                   IntBuffer faceIndexes, IntBuffer faceUVMap, IntBuffer faceNormals) {
        this.vertexes = vertexes;
        this.uvmap = uvmap;
        this.normals = normals;
        this.faceIndexes = faceIndexes;
        this.faceUVMap = faceUVMap;
        this.faceNormals = faceNormals;
    }

    public FloatBuffer getVertexes() {
        return vertexes;
    }

    public FloatBuffer getUvmap() {
        return uvmap;
    }

    public FloatBuffer getNormals() {
        return normals;
    }

    public IntBuffer getFaceIndexes() {
        return faceIndexes;
    }

    public IntBuffer getFaceUVMap() {
        return faceUVMap;
    }

    public IntBuffer getFaceNormals() {
        return faceNormals;
    }


}
