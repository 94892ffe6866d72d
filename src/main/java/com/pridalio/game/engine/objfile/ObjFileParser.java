/*
 * Reads OBJ text and streams its records to an IObjFileParserHandler in two passes over the same
 * lines. The first pass counts v, vt and vn lines and face triangles and reports them through
 * setCounts before any data callback, so the handler can size its storage. The second pass goes
 * through the lines in file order and calls onVertex, onUVMapPoint, onNormalVector or onFace.
 * Faces with more than three corners become triangle fans, and each face callback gets three-slot
 * arrays.
 */
package com.pridalio.game.engine.objfile;

import android.content.Context;
import android.util.Log;

import com.pridalio.game.engine.GameError;
import com.pridalio.game.engine.utils.FileUtils;

public class ObjFileParser {

    public static void parse(Context context, int resourceId, IObjFileParserHandler handler) {
        Log.d("BOB-ENGINE", "load object file from resourceId=" + resourceId);

        // Loads the whole resource into memory; a null result becomes a GameError naming the
        // resource id.
        byte[] data = FileUtils.readBytesFromRaw(context, resourceId);

        if (data == null) {
            throw new GameError("Unable to parse object file : " + resourceId);
        }

        parse(data, handler);
    }

    public static void parse(byte[] data, IObjFileParserHandler handler) {
        // Lines may end in "\n" or in CRLF's "\r\n".
        String[] tokens = new String(data).split("\r?\n");

        // The counts come from a full pass of their own, because setCounts must reach the handler
        // before any data.
        int verticesCount = 0;
        int uvmapCount = 0;
        int facesCounts = 0;
        int normalsCounts = 0;

        for (String line : tokens) {
            // The trailing space in "v " keeps "vt " and "vn " lines out of the vertex count.
            if (line.startsWith("v ")) verticesCount++;
            if (line.startsWith("vt ")) uvmapCount++;
            // A face of n corners gives n - 2 triangles.
            if (line.startsWith("f ")) facesCounts += line.split(" ").length - 3;
            if (line.startsWith("vn ")) normalsCounts++;
        }

        // Called exactly once per parse, before any data callback.
        handler.setCounts(verticesCount, uvmapCount, facesCounts, normalsCounts);

        int vertexNumber = 0;
        int uvMapPointNumber = 0;
        int normalNumber = 0;
        // The parser allocates these arrays once and reuses them for every face, so onFace must
        // copy their contents before returning, since the next face overwrites them.
        int[] faceVertexData = new int[3];
        int[] faceUVData = new int[3];
        int[] faceNormalData = new int[3];

        for (String line : tokens) {
            if (line.startsWith("v ")) {
                String[] tok = line.split(" ");
                // Numbering starts at 1, like OBJ indexes, and counts only lines of this record
                // type.
                vertexNumber++;
                handler.onVertex(vertexNumber,
                        Float.parseFloat(tok[1]),
                        Float.parseFloat(tok[2]),
                        Float.parseFloat(tok[3]));
            }
            if (line.startsWith("vt ")) {
                String[] tok = line.split(" ");
                uvMapPointNumber++;
                handler.onUVMapPoint(uvMapPointNumber,
                        Float.parseFloat(tok[1]),
                        Float.parseFloat(tok[2]));
            }
            if (line.startsWith("f ")) {
                String[] tok = line.split(" ");

                // -1 marks an index missing from the face entry
                faceVertexData[0] = -1;
                faceVertexData[1] = -1;
                faceVertexData[2] = -1;

                faceUVData[0] = -1;
                faceUVData[1] = -1;
                faceUVData[2] = -1;

                faceNormalData[0] = -1;
                faceNormalData[1] = -1;
                faceNormalData[2] = -1;

                // A face with more than three entries is cut into a fan of triangles around its
                // first corner: each further corner sends the triangle so far and takes the place
                // of the third.
                for (int i = 1; i < tok.length; i++) {
                    if (i > 3) {
                        handler.onFace(faceVertexData, faceUVData, faceNormalData);
                        faceVertexData[1] = faceVertexData[2];
                        faceUVData[1] = faceUVData[2];
                        faceNormalData[1] = faceNormalData[2];
                    }
                    // k stops at 2, so the fourth and later corners all write into the third slot.
                    int k = Math.min(i - 1, 2);
                    // The entry forms are "v", "v/vt", "v/vt/vn" and "v//vn". Any part that is
                    // absent stays -1.
                    String[] tok2 = tok[i].split("/");
                    if (tok2.length == 1) {
                        faceVertexData[k] = Integer.parseInt(tok2[0]);
                    }
                    if (tok2.length == 2) {
                        faceVertexData[k] = Integer.parseInt(tok2[0]);
                        faceUVData[k] = Integer.parseInt(tok2[1]);

                    }

                    if (tok2.length == 3) {
                        faceVertexData[k] = Integer.parseInt(tok2[0]);
                        // In "v//vn" the split gives an empty middle token, which becomes -1.
                        faceUVData[k] = tok2[1].isEmpty() ? -1 : Integer.parseInt(tok2[1]);
                        faceNormalData[k] = Integer.parseInt(tok2[2]);
                    }
                }
                // Sends the last triangle of the fan; for a plain triangle this is the only call.
                handler.onFace(faceVertexData, faceUVData, faceNormalData);
            }
            if (line.startsWith("vn ")) {
                String[] tok = line.split(" ");
                normalNumber++;
                handler.onNormalVector(normalNumber,
                        Float.parseFloat(tok[1]),
                        Float.parseFloat(tok[2]),
                        Float.parseFloat(tok[3])
                );
            }
        }
    }

}
