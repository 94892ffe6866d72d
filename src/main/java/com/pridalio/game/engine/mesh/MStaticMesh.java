/*
 * Uploads a mesh's positions, texture coordinates, normals and face indexes to OpenGL ES 3.0, and
 * keeps the object ids needed to draw and later delete them. The constructor only stores the
 * buffers. bind() must run while a GL context is current: it creates one vertex array, binds the
 * element buffer into it and puts each present attribute in its own buffer at location 0, 1 or 2.
 * unbind() deletes those objects. The dump methods log the stored data.
 */
package com.pridalio.game.engine.mesh;

import android.opengl.GLES30;
import android.util.Log;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class MStaticMesh {
    /**
     * Holds xyz triples, framed by position and limit, since getVerticesCount divides the limit by
     * 3.
     */
    private final FloatBuffer vertices;
    private final FloatBuffer uvmap;
    private final FloatBuffer normals;
    /**
     * Holds three ints per triangle and becomes the element buffer in bind().
     */
    private final IntBuffer faceIndexes;
    /**
     * This buffer and faceNormals are only stored and returned; bind() does not upload them.
     */
    private final IntBuffer faceUVMap;
    private final IntBuffer faceNormals;

    /**
     * Every instance shares this as scratch space: each gen call overwrites slot 0, and the code
     * reads the id right after.
     */
    private static final int[] ids = new int[1];
    private int vaoID;
    private int vboID;
    /**
     * Indexed by attribute location; the slot of an absent attribute stays 0.
     */
    private final int[] vboIDs = new int[3];
    private int iboID;

    public MStaticMesh(FloatBuffer vertices, FloatBuffer uvmap, FloatBuffer normals,
                       IntBuffer faceIndexes, IntBuffer faceUVMap, IntBuffer faceNormals) {
        this.vertices = vertices;
        this.uvmap = uvmap;
        this.normals = normals;
        this.faceIndexes = faceIndexes;
        this.faceUVMap = faceUVMap;
        this.faceNormals = faceNormals;
    }

    public void bind() {
        GLES30.glGenVertexArrays(1, ids, 0);
        GLES30.glBindVertexArray(ids[0]);
        vaoID = ids[0];

        Log.d("BOB-ENGINE", "Created vaoID=" + vaoID);

        // The element buffer is bound while the VAO is bound, so the VAO records it, and it stays
        // bound because unbinding ELEMENT_ARRAY_BUFFER here would clear that record.
        bindIndiciesBuffer(faceIndexes);

        // Locations are 0 for position (3 floats), 1 for UV (2) and 2 for normal (3), and shaders
        // must read the same locations.
        storeDataInAttributeList(0, 3, vertices);
        if (uvmap != null) {
            storeDataInAttributeList(1, 2, uvmap);
        }
        if (normals != null) {
            storeDataInAttributeList(2, 3, normals);
        }

        // Unbinding the VAO stops it from recording later buffer bindings.
        GLES30.glBindVertexArray(0);
    }

    private int createVAO() {
        GLES30.glGenVertexArrays(1, ids, 0);
        GLES30.glBindVertexArray(ids[0]);
        return ids[0];
    }

    /**
     * Uploads the whole buffer capacity, not only up to its limit. For example, 8 vertices give
     * capacity 24 floats, which is 96 bytes. vboID keeps the last buffer created, vboIDs each
     * attribute's buffer.
     */
    private void storeDataInAttributeList(int attributeNumber, int coordinateSize, Buffer buffer) {
        GLES30.glGenBuffers(1, ids, 0);
        vboID = ids[0];
        vboIDs[attributeNumber] = vboID;

        Log.d("BOB-ENGINE", "Store in attributes vao=" + vaoID + " vboID=" + vboID + " to store " + buffer.capacity() + " items");

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboID);
        // size is given in bytes, 4 bytes per float
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, GLES30.GL_STATIC_DRAW);
        // Stride 0 and offset 0 read tightly packed floats from the bound ARRAY_BUFFER, and the
        // VAO keeps that buffer for this attribute, so unbinding it on the next line leaves the
        // VAO intact.
        GLES30.glVertexAttribPointer(attributeNumber, coordinateSize, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
    }

    private void bindIndiciesBuffer(Buffer buffer) {
        GLES30.glGenBuffers(1, ids, 0);
        iboID = ids[0];
        GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, iboID);
        // size is given in bytes, 4 bytes per int
        GLES30.glBufferData(GLES30.GL_ELEMENT_ARRAY_BUFFER, buffer.capacity() * 4, buffer, GLES30.GL_STATIC_DRAW);

        Log.d("BOB-ENGINE", "Bind in buffer vao=" + vaoID + " vboID=" + iboID + " to store " + buffer.capacity() + " items");
    }

    /**
     * Deletes the VAO, the element buffer and every attribute buffer. Needs the same GL context
     * that bind() used.
     */
    public void unbind() {
        GLES30.glDeleteVertexArrays(1, new int[]{vaoID}, 0);
        // glDeleteBuffers ignores zero ids, so the slots of absent attributes do nothing.
        GLES30.glDeleteBuffers(vboIDs.length, vboIDs, 0);
        GLES30.glDeleteBuffers(1, new int[]{iboID}, 0);
    }

    public int getVaoID() {
        return vaoID;
    }

    /**
     * After a flip the limit counts the floats written, so 8 vertices give limit 24 and a result
     * of 8.
     */
    public int getVerticesCount() {
        return vertices.limit() / 3;
    }

    public void dump() {
        Log.i("BOB-ENGINE", "vers=" + vertices.limit() / 3 + " uvmap=" + uvmap.limit() / 2 + " normals=" + normals.limit() / 3);
    }

    /**
     * Uses absolute get(i), so the buffers' positions don't move and a later upload sees the same
     * data.
     */
    public void dumpDetails() {
        Log.i("BOB-ENGINE","Vertexes " + vertices.limit()/3);
        for (int i = 0; i < vertices.limit() / 3; i++) {
            Log.i("BOB-ENGINE",i+ ". "+vertices.get(i*3)+", "+vertices.get(i*3+1)+", "+vertices.get(i*3+2));
        }
        if (uvmap!=null) {
            Log.i("BOB-ENGINE","UVMap " + uvmap.limit()/3);
            for (int i = 0; i < uvmap.limit() / 2; i++) {
                Log.i("BOB-ENGINE",i+ ". "+uvmap.get(i*2)+", "+uvmap.get(i*2+1));
            }
        }
        if (normals!=null) {
            Log.i("BOB-ENGINE","Normals " + normals.limit()/3);
            for (int i = 0; i < normals.limit() / 3; i++) {
                Log.i("BOB-ENGINE",i+ ". "+normals.get(i*3)+", "+normals.get(i*3+1)+", "+normals.get(i*3+2));
            }
        }
        if (faceIndexes!=null) {
            Log.i("BOB-ENGINE","Faces " + faceIndexes.limit()/3);
            // Prints each triangle as its three vertex indexes joined by slashes, not in OBJ's
            // v/vt/vn form.
            for (int i = 0; i < faceIndexes.limit() / 3; i++) {
                Log.i("BOB-ENGINE",i+ ". "+faceIndexes.get(i*3)+"/"+faceIndexes.get(i*3+1)+"/"+faceIndexes.get(i*3+2));
            }
        }

    }

    public FloatBuffer getVertices() {
        return vertices;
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

    public int getVboID() {
        return vboID;
    }

    public int getIboID() {
        return iboID;
    }
}
