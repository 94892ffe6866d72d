/*
 * A textured rectangle with a location and a pivot, drawn through the scene's textured shader or
 * as an outline through the solid shader. The bounds hold the size and follow the location. At
 * draw time a scratch rectangle copies the bounds and is placed at location minus pivot, so the
 * pivot shifts the image without changing the bounds. The texture is bound on construction if not
 * already bound, and destroy unbinds it.
 */
package com.pridalio.game.engine;

import com.pridalio.game.engine.geom.MColor;
import com.pridalio.game.engine.geom.MPoint2D;
import com.pridalio.game.engine.geom.MPoint3D;
import com.pridalio.game.engine.geom.MRect2D;
import com.pridalio.game.engine.geom.MRect3D;
import com.pridalio.game.engine.shaders.SolidShader;
import com.pridalio.game.engine.shaders.TexturedShader;

public class RectangleObject {
    private final Texture texture;
    private final MRect3D bounds;
    private final MRect2D textureBounds;
    private final MPoint3D pivot;
    private final MPoint3D location;
    private final MRect3D temp;
    private float angle;

    public RectangleObject(Texture texture) {
        this.texture = texture;

        if (!this.texture.isBind()) {
            this.texture.bind();
        }

        // The default size is the texture's size, and the texture bounds cover the whole texture,
        // 0 to 1.
        this.bounds = new MRect3D(0, 0, texture.getWidth(), texture.getHeight());
        this.textureBounds = new MRect2D(0, 0, 1, 1);
        this.pivot = new MPoint3D();
        this.location = new MPoint3D();
        // Scratch rectangle reused by onRender so no rectangle is allocated per frame.
        this.temp = new MRect3D();
        this.angle = 0f;
    }

    public void move(float dx, float dy, float dz) {
        this.location.x += dx;
        this.location.y += dy;
        this.location.z += dz;
        // Goes through setLocation so the bounds stay in step with the location.
        setLocation(location.x, location.y, location.z);
    }

    public void move(float dx, float dy) {
        this.location.x += dx;
        this.location.y += dy;
        setLocation(location.x, location.y);
    }

    public void setLocation(float x, float y, float z) {
        this.location.set(x, y, z);
        this.bounds.setLocation(x, y, z);
    }

    public void setLocation(float x, float y) {
        // Keeps z.
        setLocation(x, y, location.z);
    }

    public MPoint3D getLocation() {
        return this.location;
    }

    public void setPivot(float x, float y, float z) {
        this.pivot.set(x, y, z);
    }

    public void setPivot(float x, float y) {
        // This two-argument form resets the pivot's z to 0.
        this.pivot.set(x, y, 0);
    }

    public float getAngle() {
        return this.angle;
    }

    public void setAngle(float value) {
        this.angle = value;
    }

    public MPoint3D getPivot() {
        return this.pivot;
    }

    public void setBounds(float x, float y, float w, float h) {
        this.bounds.set(x, y, w, h);
        // setLocation overwrites the rectangle's x and y again and keeps z.
        this.setLocation(x, y);
    }

    public Texture getTexture() {
        return this.texture;
    }

    public MRect3D getBounds() {
        return this.bounds;
    }

    public MRect2D getTextureBounds() {
        return this.textureBounds;
    }

    public void destroy() {
        this.texture.unbind();
    }

    public void onRenderFrame(Scene scene, MColor color, float lineWidth) {

        Camera camera = scene.getCamera();
        SolidShader shader = scene.getManager().getSolidShader();

        // Draws at the bounds, so the outline ignores the pivot.
        shader.drawRectangle(camera, getBounds(), color, lineWidth);
    }

    public void onRender(Scene scene) {

        Camera camera = scene.getCamera();
        TexturedShader shader = scene.getManager().getTexturedShader();

        temp.set(this.bounds.getX(), this.bounds.getY(), this.bounds.getW(), this.bounds.getH());
        // Example: location (100, 50) with pivot (16, 16) draws from (84, 34).
        temp.setLocation(this.location.x - pivot.x, this.location.y - pivot.y, this.location.z - pivot.z);

        shader.drawTexturedRectangle(camera, getTexture(), temp, getTextureBounds());
    }

    public void setLocation(MPoint2D point) {
        setLocation(point.x, point.y);
    }

    public void setTextureBounds(GridTexture gridTexture, int x, int y) {
        // Writes the grid cell at this column and row into this object's texture bounds.
        gridTexture.calc(getTextureBounds(), x, y);
    }

    public void setBounds(MRect3D rect) {
        setBounds(rect.getX(), rect.getY(), rect.getW(), rect.getH());
    }

    public void setBounds(MRect2D rect) {
        setBounds(rect.getX(), rect.getY(), rect.getW(), rect.getH());
    }

    public MRect2D getBounds2D() {
        // Builds a new MRect2D from the bounds on each call.
        return new MRect2D(this.bounds);
    }
}
