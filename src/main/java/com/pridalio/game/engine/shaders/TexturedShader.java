/*
 * Draws textured triangles with one GL program. init compiles the sources and looks up the
 * position and texture-coordinate attributes, the sampler uniform and the matrix uniform. Each
 * draw selects the program, uploads a matrix, and points a_Position at x,y,z vertices and
 * a_Texture at u,v pairs. It then binds the texture on unit 0, draws GL_TRIANGLES and unbinds the
 * texture afterwards.
 */
package com.pridalio.game.engine.shaders;

import android.opengl.Matrix;
import android.util.Log;

import com.pridalio.game.engine.Camera;
import com.pridalio.game.engine.Texture;
import com.pridalio.game.engine.geom.MPoints2DList;
import com.pridalio.game.engine.geom.MPoints3DList;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.geom.MRect3D;
import com.pridalio.game.engine.geom.Mesh;

import java.nio.Buffer;

import static android.opengl.GLES20.*;

public class TexturedShader {

    private int programId;
    private ProgramSource sources;

    private int a_Position;
    private int a_Texture;
    private int u_TextureUnit;
    private int u_Matrix;

    public TexturedShader(ProgramSource programSource) {
        this.sources = programSource;
        rectangleGeomPointsBuffer = new MPoints3DList(6);
        rectangleTexturePointsBuffer = new MPoints2DList(6);
    }

    public void init() {
        Log.d("BOB-ENGINE", "Init TexturedShader");

        int vertexShaderId = ShaderUtils.createShader(GL_VERTEX_SHADER, sources.getVertexShader());
        int fragmentShaderId = ShaderUtils.createShader(GL_FRAGMENT_SHADER, sources.getFragmentShader());
        programId = ShaderUtils.createProgram(vertexShaderId, fragmentShaderId);

        a_Position = glGetAttribLocation(programId, "a_Position");
        a_Texture = glGetAttribLocation(programId, "a_Texture");
        u_TextureUnit = glGetUniformLocation(programId, "u_TextureUnit");
        u_Matrix = glGetUniformLocation(programId, "u_Matrix");

        Log.d("BOB-ENGINE", "a_Position="+a_Position);
        Log.d("BOB-ENGINE", "a_Texture="+a_Texture);
        Log.d("BOB-ENGINE", "u_TextureUnit="+u_TextureUnit);
        Log.d("BOB-ENGINE", "u_Matrix="+u_Matrix);
    }

    private MPoints3DList rectangleGeomPointsBuffer;
    private MPoints2DList rectangleTexturePointsBuffer;

    /**
     * Draws one textured rectangle. Both scratch lists are cleared and refilled, and the draw
     * count comes from the geometry list, so the texture list must supply a u,v pair for each
     * position vertex.
     */
    public void drawTexturedRectangle(Camera camera, Texture texture, MRect3D rect, MRect2D textureRect) {
        glUseProgram(programId);

        rectangleGeomPointsBuffer.clear();
        rectangleGeomPointsBuffer.add(rect);

        rectangleTexturePointsBuffer.clear();
        rectangleTexturePointsBuffer.add(textureRect);

        final Buffer geomVertices = rectangleGeomPointsBuffer.getBuffer().position(0);
        final Buffer textureVertices = rectangleTexturePointsBuffer.getBuffer().position(0);

        glUniformMatrix4fv(u_Matrix, 1, false, camera.getMatrix(), 0);

        glVertexAttribPointer(a_Position, 3, GL_FLOAT, false, 0, geomVertices);
        glEnableVertexAttribArray(a_Position);

        glVertexAttribPointer(a_Texture, 2, GL_FLOAT, false, 0, textureVertices);
        glEnableVertexAttribArray(a_Texture);

        // The sampler uniform is set to 0 below to match GL_TEXTURE0, the unit the texture is
        // bound on.
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, texture.getID());

        glUniform1i(u_TextureUnit, 0);

        glDrawArrays(GL_TRIANGLES, 0, rectangleGeomPointsBuffer.size());

        // Leaves no texture bound on unit 0 for later draws.
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    /**
     * Result matrix reused so that renderMesh allocates nothing per call.
     */
    private float[] matrixToRender = new float[16];

    public void renderMesh(Camera camera, Mesh mesh, Texture texture) {
        glUseProgram(programId);

        // multiplyMM computes camera × mesh, so the mesh's own transform is applied to the
        // vertices first and the camera's second.
        Matrix.multiplyMM(matrixToRender, 0, camera.getMatrix(), 0, mesh.getMatrix(), 0);
        glUniformMatrix4fv(u_Matrix, 1, false, matrixToRender, 0);

        glVertexAttribPointer(a_Position, 3, GL_FLOAT, false, 0, mesh.getPoints().getBuffer().position(0));
        glEnableVertexAttribArray(a_Position);
        glVertexAttribPointer(a_Texture, 2, GL_FLOAT, false, 0, mesh.getUVMap().getBuffer().position(0));
        glEnableVertexAttribArray(a_Texture);

        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, texture.getID());

        glUniform1i(u_TextureUnit, 0);

        // The vertex count comes from the points list, so the UV map must hold at least that many
        // u,v pairs.
        glDrawArrays(GL_TRIANGLES, 0, mesh.getPoints().size());

        glBindTexture(GL_TEXTURE_2D, 0);
    }
}
