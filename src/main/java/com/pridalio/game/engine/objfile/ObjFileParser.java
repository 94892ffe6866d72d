package com.pridalio.game.engine.objfile;

import android.content.Context;
import android.util.Log;

import com.pridalio.game.engine.GameError;
import com.pridalio.game.engine.utils.FileUtils;

public class ObjFileParser {

    /**
     * Throws GameError when the raw resource cannot be read. Parse errors in the content propagate
     * as runtime exceptions.
     */
    public static void parse(Context context, int resourceId, IObjFileParserHandler handler) {
        Log.d("BOB-ENGINE", "load object file from resourceId=" + resourceId);

        byte[] data = FileUtils.readBytesFromRaw(context, resourceId);

        if (data == null) {
            throw new GameError("Unable to parse object file : " + resourceId);
        }

        parse(data, handler);
    }

    public static void parse(byte[] data, IObjFileParserHandler handler) {
        // Splitting on "\n" alone leaves a trailing '\r' on lines from CRLF files.
        String[] tokens = new String(data).split("\n");

        int verticesCount = 0;
        int uvmapCount = 0;
        int facesCounts = 0;
        int normalsCounts = 0;

        // The first pass only counts lines, so handlers can allocate exact sizes before any
        // callback. Prefixes include the trailing space, so "v " does not match "vt " or "vn ".
        for (String line : tokens) {
            if (line.startsWith("v ")) verticesCount++;
            if (line.startsWith("vt ")) uvmapCount++;
            if (line.startsWith("f ")) facesCounts++;
            if (line.startsWith("vn ")) normalsCounts++;
        }

        handler.setCounts(verticesCount, uvmapCount, facesCounts, normalsCounts);

        // Record numbers start at 1 to match OBJ's 1-based indices.
        int vertexNumber = 0;
        int uvMapPointNumber = 0;
        int normalNumber = 0;
        int[] faceVertexData = new int[3];
        int[] faceUVData = new int[3];
        int[] faceNormalData = new int[3];

        for (String line : tokens) {
            if (line.startsWith("v ")) {
                // Splits on a single space. Coordinates must therefore be separated by exactly one
                // space.
                String[] tok = line.split(" ");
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

                // Only triangles fit. A face with more than three entries indexes past the
                // length-3 arrays.
                for (int i = 1; i < tok.length; i++) {
                    // The entry forms are "v", "v/vt" and "v/vt/vn". Any part that is absent stays
                    // -1.
                    String[] tok2 = tok[i].split("/");
                    if (tok2.length == 1) {
                        faceVertexData[i - 1] = Integer.parseInt(tok2[0]);
                    }
                    if (tok2.length == 2) {
                        faceVertexData[i - 1] = Integer.parseInt(tok2[0]);
                        faceUVData[i - 1] = Integer.parseInt(tok2[1]);

                    }

                    if (tok2.length == 3) {
                        faceVertexData[i - 1] = Integer.parseInt(tok2[0]);
                        faceUVData[i - 1] = Integer.parseInt(tok2[1]);
                        faceNormalData[i - 1] = Integer.parseInt(tok2[2]);
                    }
                }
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
