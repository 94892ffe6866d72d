/*
 * Draws a coordinate gizmo through the scene's camera and solid shader: three lines of length size
 * leave the center along +X in red, +Y in green and +Z in blue, each 2 units wide. One two-point
 * list is cleared and refilled for every line, so render allocates nothing per frame.
 */
package com.pridalio.game.engine;

import com.pridalio.game.engine.geom.MColor;
import com.pridalio.game.engine.geom.MPoints3DList;
import com.pridalio.game.engine.geom.MVector3D;
import com.pridalio.game.engine.shaders.SolidShader;

public class Axis {
    private MVector3D center;
    private MPoints3DList points;
    private float size;

    public Axis(float centerX, float centerY, float centerZ, float size) {
        this.center = new MVector3D();
        this.center.set(centerX, centerY, centerZ);
        this.size = size;
        this.points = new MPoints3DList(2);
    }

    public void render(Scene scene) {

        Camera camera = scene.getCamera();
        SolidShader shader = scene.getManager().getSolidShader();

        // OX
        points.clear();
        points.add(center);
        points.add(center.x + size, center.y, center.z);
        shader.drawLines(camera, points, MColor.RED, 2f);

        // OY
        points.clear();
        points.add(center);
        points.add(center.x, center.y + size, center.z);
        shader.drawLines(camera, points, MColor.GREEN, 2f);

        // OZ
        points.clear();
        points.add(center);
        points.add(center.x, center.y, center.z + size);
        shader.drawLines(camera, points, MColor.BLUE, 2f);
    }

    /**
     * Returns the live vector, so changing it moves the axes on the next render.
     */
    public MVector3D getCenter() {
        return this.center;
    }
}
