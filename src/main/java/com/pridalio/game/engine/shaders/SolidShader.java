/*
 * Draws untextured geometry in one uniform colour with a single GL program. init compiles the
 * sources and looks up a_Position, u_Color and u_Matrix. After that, every draw call selects the
 * program, uploads the camera matrix and colour, points a_Position at a client-side buffer of
 * x,y,z floats and issues one glDrawArrays. Outlines, single lines and mesh wireframes are first
 * expanded into the shared scratch lists, so calls must run one at a time on the GL thread, with
 * init called first.
 */
package com.pridalio.game.engine.shaders;

import android.util.Log;

import com.pridalio.game.engine.Camera;
import com.pridalio.game.engine.geom.MColor;
import com.pridalio.game.engine.geom.MPoints3DList;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.geom.MRect3D;
import com.pridalio.game.engine.geom.Mesh;

import java.nio.Buffer;
import java.util.Collection;

import static android.opengl.GLES30.*;

public class SolidShader {

    private int programId;
    private ProgramSource sources;

    /**
     * Locations found by init; GL reports -1 for a name that the linked program does not use.
     */
    private int a_Position;
    private int u_Color;
    private int u_Matrix;
    private MPoints3DList pointsOfOneLine = new MPoints3DList(2);

    /**
     * No GL call is made here; compiling waits for init.
     */
    public SolidShader(ProgramSource programSource) {
        this.sources = programSource;
        rectangleGeomPointsBuffer = new MPoints3DList(10000);
    }

    /**
     * Must run on the thread that owns the current GL context, before any draw method. If
     * compiling or linking fails, ShaderUtils returns 0 and that 0 is stored as programId; the
     * failure only shows in the log.
     */
    public void init() {
        Log.d("BOB-ENGINE", "Init SolidShader");

        int vertexShaderId = ShaderUtils.createShader(GL_VERTEX_SHADER, sources.getVertexShader());
        int fragmentShaderId = ShaderUtils.createShader(GL_FRAGMENT_SHADER, sources.getFragmentShader());
        programId = ShaderUtils.createProgram(vertexShaderId, fragmentShaderId);

        a_Position = glGetAttribLocation(programId, "a_Position");
        u_Color = glGetUniformLocation(programId, "u_Color");
        u_Matrix = glGetUniformLocation(programId, "u_Matrix");

        Log.d("BOB-ENGINE", "a_Position="+a_Position);
        Log.d("BOB-ENGINE", "u_Color="+u_Color);
        Log.d("BOB-ENGINE", "u_Matrix="+u_Matrix);
    }

    /**
     * Shared scratch vertex list for outlines, filled rectangles and mesh wireframes. Each user
     * clears it first, so its contents are valid only until the next such call.
     */
    private MPoints3DList rectangleGeomPointsBuffer;

    /**
     * Outlines a rectangle in its own z plane with GL_LINES. Each edge is written as a separate
     * pair of endpoints, so every corner appears twice and 8 vertices make 4 segments. For x=1,
     * y=2, w=3, h=4, the corners (1,2), (4,2), (4,6) and (1,6) are joined along y=2, then x=4,
     * then y=6, then x=1 back to the start.
     */
    public void drawRectangle(Camera camera, MRect3D rect, MColor color, float width) {
        glUseProgram(programId);

        rectangleGeomPointsBuffer.clear();
        rectangleGeomPointsBuffer.add(rect.getX(), rect.getY(), rect.getZ());
        rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY(), rect.getZ());

        rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY(), rect.getZ());
        rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY()+rect.getH(), rect.getZ());

        rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY()+rect.getH(), rect.getZ());
        rectangleGeomPointsBuffer.add(rect.getX(), rect.getY()+rect.getH(), rect.getZ());

        rectangleGeomPointsBuffer.add(rect.getX(), rect.getY()+rect.getH(), rect.getZ());
        rectangleGeomPointsBuffer.add(rect.getX(), rect.getY(), rect.getZ());

        // Rewinds to 0 because GL reads the vertex data from the buffer's current position.
        Buffer geomVertices = rectangleGeomPointsBuffer.getBuffer().position(0);

        glUniformMatrix4fv(u_Matrix, 1, false, camera.getMatrix(), 0);
        glUniform4f(u_Color, color.R, color.G, color.B, color.A);
        glVertexAttribPointer(a_Position, 3, GL_FLOAT, false, 0, geomVertices);
        glEnableVertexAttribArray(a_Position);
        // Affects line primitives only; GL may clamp the width to the range the device supports.
        glLineWidth(width);
        glDrawArrays(GL_LINES, 0, 8);
    }

    /**
     * Batches many 2D outlines into one draw. Each rectangle adds the same 8 vertices as
     * drawRectangle, so 3 rectangles give 24 vertices and 12 segments. An empty collection gives a
     * count of 0 and draws nothing.
     */
    public void drawRectangles(Camera camera, Collection<MRect2D> rects, MColor color, float width) {
        glUseProgram(programId);

        rectangleGeomPointsBuffer.clear();

        for(MRect2D rect : rects) {
            rectangleGeomPointsBuffer.add(rect.getX(), rect.getY(), rect.getZ());
            rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY(), rect.getZ());

            rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY(), rect.getZ());
            rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY()+rect.getH(), rect.getZ());

            rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY()+rect.getH(), rect.getZ());
            rectangleGeomPointsBuffer.add(rect.getX(), rect.getY()+rect.getH(), rect.getZ());

            rectangleGeomPointsBuffer.add(rect.getX(), rect.getY()+rect.getH(), rect.getZ());
            rectangleGeomPointsBuffer.add(rect.getX(), rect.getY(), rect.getZ());
        }

        Buffer geomVertices = rectangleGeomPointsBuffer.getBuffer().position(0);

        glUniformMatrix4fv(u_Matrix, 1, false, camera.getMatrix(), 0);
        glUniform4f(u_Color, color.R, color.G, color.B, color.A);
        glVertexAttribPointer(a_Position, 3, GL_FLOAT, false, 0, geomVertices);
        glEnableVertexAttribArray(a_Position);
        glLineWidth(width);
        glDrawArrays(GL_LINES, 0, rects.size()*8);
    }

    /**
     * Same 8-vertex outline as the MRect3D overload, taking its coordinates and z from an MRect2D.
     */
    public void drawRectangle(Camera camera, MRect2D rect, MColor color, float width) {
        glUseProgram(programId);

        rectangleGeomPointsBuffer.clear();
        rectangleGeomPointsBuffer.add(rect.getX(), rect.getY(), rect.getZ());
        rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY(), rect.getZ());

        rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY(), rect.getZ());
        rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY()+rect.getH(), rect.getZ());

        rectangleGeomPointsBuffer.add(rect.getX()+rect.getW(), rect.getY()+rect.getH(), rect.getZ());
        rectangleGeomPointsBuffer.add(rect.getX(), rect.getY()+rect.getH(), rect.getZ());

        rectangleGeomPointsBuffer.add(rect.getX(), rect.getY()+rect.getH(), rect.getZ());
        rectangleGeomPointsBuffer.add(rect.getX(), rect.getY(), rect.getZ());

        Buffer geomVertices = rectangleGeomPointsBuffer.getBuffer().position(0);

        glUniformMatrix4fv(u_Matrix, 1, false, camera.getMatrix(), 0);
        glUniform4f(u_Color, color.R, color.G, color.B, color.A);
        glVertexAttribPointer(a_Position, 3, GL_FLOAT, false, 0, geomVertices);
        glEnableVertexAttribArray(a_Position);
        glLineWidth(width);
        glDrawArrays(GL_LINES, 0, 8);
    }


    /**
     * Draws the caller's list as independent segments, pairing vertices 0-1, 2-3 and so on; GL
     * ignores a trailing odd vertex. The list's buffer is rewound and used directly.
     */
    public void drawLines(Camera camera, MPoints3DList lines, MColor color, float width) {
        glUseProgram(programId);

        glUniformMatrix4fv(u_Matrix, 1, false, camera.getMatrix(), 0);
        glUniform4f(u_Color, color.R, color.G, color.B, color.A);
        glVertexAttribPointer(a_Position, 3, GL_FLOAT, false, 0, lines.getBuffer().position(0));
        glEnableVertexAttribArray(a_Position);
        glLineWidth(width);
        glDrawArrays(GL_LINES, 0, lines.size());
    }

    /**
     * GL_LINE_STRIP joins consecutive vertices, so n points give n-1 segments, and fewer than 2
     * points draw nothing.
     */
    public void drawPolyLine(Camera camera, MPoints3DList polyLine, MColor color, float width) {
        glUseProgram(programId);

        glUniformMatrix4fv(u_Matrix, 1, false, camera.getMatrix(), 0);
        glUniform4f(u_Color, color.R, color.G, color.B, color.A);
        glVertexAttribPointer(a_Position, 3, GL_FLOAT, false, 0, polyLine.getBuffer().position(0));
        glEnableVertexAttribArray(a_Position);
        glLineWidth(width);
        glDrawArrays(GL_LINE_STRIP, 0, polyLine.size());
    }

    /**
     * Every three consecutive vertices fill one triangle, and GL ignores 1 or 2 leftover vertices.
     * No line width is set because it does not affect triangles.
     */
    public void fillTriangles(Camera camera, MPoints3DList triangles, MColor color) {
        glUseProgram(programId);

        glUniformMatrix4fv(u_Matrix, 1, false, camera.getMatrix(), 0);
        glUniform4f(u_Color, color.R, color.G, color.B, color.A);
        glVertexAttribPointer(a_Position, 3, GL_FLOAT, false, 0, triangles.getBuffer().position(0));
        glEnableVertexAttribArray(a_Position);
        glDrawArrays(GL_TRIANGLES, 0, triangles.size());
    }

    /**
     * Draws whatever vertices MRect3D adds to the scratch list as GL_TRIANGLES, taking the count
     * from the list.
     */
    public void drawFilledRectangle(Camera camera, MRect3D rect, MColor color) {
        rectangleGeomPointsBuffer.clear();
        rectangleGeomPointsBuffer.add(rect);
        glUseProgram(programId);

        glUniformMatrix4fv(u_Matrix, 1, false, camera.getMatrix(), 0);
        glUniform4f(u_Color, color.R, color.G, color.B, color.A);
        glVertexAttribPointer(a_Position, 3, GL_FLOAT, false, 0, rectangleGeomPointsBuffer.getBuffer().position(0));
        glEnableVertexAttribArray(a_Position);
        glDrawArrays(GL_TRIANGLES, 0, rectangleGeomPointsBuffer.size());
    }

    /**
     * Draws one segment in the z=0 plane through drawLines; the int width is widened to float.
     */
    public void drawLine(Camera camera, float x1, float y1, float x2, float y2, MColor color, int linewidth) {
        pointsOfOneLine.clear();
        pointsOfOneLine.add(x1, y1, 0f);
        pointsOfOneLine.add(x2, y2, 0f);

        drawLines(camera, pointsOfOneLine, color, linewidth);
    }

    /**
     * Builds a wireframe by reading the mesh points as triangles of 9 floats each, three x,y,z
     * vertices. Each triangle becomes the segments A-B, B-C and C-A, 6 vertices in all. With 6
     * mesh points there are 2 triangles, and the second one reads floats 9 to 17. Only the camera
     * matrix is applied, through drawLines.
     */
    public void renderMesh(Camera camera, Mesh mesh, MColor color, int linewidth) {
        rectangleGeomPointsBuffer.clear();
        // Integer division, so any points that do not fill a whole triangle are skipped.
        final int pointsInTriangles = mesh.getPoints().size() / 3;
        for(int point = 0; point < pointsInTriangles; point++) {
            int idx = point * 3 * 3;
            rectangleGeomPointsBuffer.add(
                    mesh.getPoints().getBuffer().get(idx + 0),
                    mesh.getPoints().getBuffer().get(idx + 1),
                    mesh.getPoints().getBuffer().get(idx + 2));
            rectangleGeomPointsBuffer.add(
                    mesh.getPoints().getBuffer().get(idx + 3),
                    mesh.getPoints().getBuffer().get(idx + 4),
                    mesh.getPoints().getBuffer().get(idx + 5));

            rectangleGeomPointsBuffer.add(
                    mesh.getPoints().getBuffer().get(idx + 3),
                    mesh.getPoints().getBuffer().get(idx + 4),
                    mesh.getPoints().getBuffer().get(idx + 5));
            rectangleGeomPointsBuffer.add(
                    mesh.getPoints().getBuffer().get(idx + 6),
                    mesh.getPoints().getBuffer().get(idx + 7),
                    mesh.getPoints().getBuffer().get(idx + 8));


            rectangleGeomPointsBuffer.add(
                    mesh.getPoints().getBuffer().get(idx + 6),
                    mesh.getPoints().getBuffer().get(idx + 7),
                    mesh.getPoints().getBuffer().get(idx + 8));
            rectangleGeomPointsBuffer.add(
                    mesh.getPoints().getBuffer().get(idx + 0),
                    mesh.getPoints().getBuffer().get(idx + 1),
                    mesh.getPoints().getBuffer().get(idx + 2));
        }
        drawLines(camera, rectangleGeomPointsBuffer, color, linewidth);
    }
}
