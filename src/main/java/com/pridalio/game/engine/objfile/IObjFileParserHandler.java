package com.pridalio.game.engine.objfile;

/**
 * Receives parse results in file order. setCounts is always called before any other callback.
 */
public interface IObjFileParserHandler {
    /**
     * Gives the line counts per record type, faces as triangles, so the implementation can size its
     * storage before the data arrives.
     */
    void setCounts(int verts, int uvmap, int faces, int normals);

    /**
     * num is 1-based and counts only vertex lines, which matches OBJ index numbering.
     */
    void onVertex(int num, float x, float y, float z);

    void onUVMapPoint(int num, float u, float v);

    void onNormalVector(int num, float x, float y, float z);

    /**
     * Each array always has length 3. Unset entries are -1. The arrays are reused between calls,
     * so their contents must be copied, not kept.
     */
    void onFace(int[] vertexIndexes, int[] uvIndexes, int[] normalIndexes);

}
