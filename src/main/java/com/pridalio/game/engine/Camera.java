/*
 * Builds the combined matrix that shaders read through getMatrix, and converts between screen
 * (viewport) and world coordinates. Eye, center and up are public and mutable, but the matrix
 * changes only when init, update or setWorldSize rebuilds it, so callers edit them and then call
 * update. The model matrix is reset to identity each time, so the result is projection times view.
 * Screen-world conversion uses only the viewport-to-world size ratio, not the camera position.
 */
package com.pridalio.game.engine;

import android.opengl.Matrix;

import com.pridalio.game.engine.geom.MPoint3D;
import com.pridalio.game.engine.geom.MSize;

public class Camera {
    private float[] mMatrix = new float[16];
    private float[] mModelMatrix = new float[16];
    private float[] mViewMatrix = new float[16];
    private float[] mProjectionMatrix = new float[16];
    private Type type;

    public MPoint3D eye;
    public MPoint3D center;
    public MPoint3D up;
    private float fovy;
    private float aspect;

    private final MSize viewportSize;
    private final MSize worldSize;

    public Camera() {
        this.type = Type.PERSPECTIVE;
        this.eye = new MPoint3D();
        this.center = new MPoint3D();
        this.up = new MPoint3D();

        this.eye.set(0, 0, 0);
        this.center.set(0, 0, 0);
        this.up.set(0, 0, 0);

        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.setIdentityM(mViewMatrix, 0);
        Matrix.setIdentityM(mProjectionMatrix, 0);
        Matrix.setIdentityM(mMatrix, 0);

        this.viewportSize = new MSize(100, 100);
        this.worldSize = new MSize(1000, 1000);

        this.fovy = 90;
        // Width over height of the world size; with the 1000x1000 default it is 1.
        this.aspect = worldSize.width / worldSize.height;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public float getFovY() {
        return this.fovy;
    }

    public void setFovY(float fovy) {
        this.fovy = fovy;
    }

    public float getAspect() {
        return this.aspect;
    }

    /**
     * Perspective updates recompute aspect from the world size, so a value set here is replaced on
     * the next update in that mode.
     */
    public void setAspect(float value) {
        this.aspect = value;
    }

    public MSize getViewportSize() {
        return this.viewportSize;
    }

    public float[] getMatrix() {
        return mMatrix;
    }

    public void setEye(float x, float y, float z) {
        this.eye.set(x, y, z);
    }

    public void setCenter(float x, float y, float z) {
        this.center.set(x, y, z);
    }

    public void setUpVector(float x, float y, float z) {
        this.up.set(x, y, z);
    }


    private void updateOrtho() {
        Matrix.setIdentityM(mModelMatrix, 0);
        // Origin at top-left: x runs from 0 to world width, y runs down from 0 at the top to world
        // height at the bottom, and depth spans -100 to 1000.
        Matrix.orthoM(mProjectionMatrix, 0, 0.f, worldSize.width, worldSize.height, 0.0f, -100, 1000.0f);
        Matrix.setLookAtM(mViewMatrix, 0, eye.x, eye.y, eye.z,
                center.x, center.y, center.z,
                up.x, up.y, up.z);
        Matrix.multiplyMM(mMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        // The order yields projection * view * model, so points go through the model first and the
        // projection last.
        Matrix.multiplyMM(mMatrix, 0, mProjectionMatrix, 0, mMatrix, 0);
    }

    private void updatePerspective() {
        aspect = worldSize.width / worldSize.height;
        Matrix.setIdentityM(mModelMatrix, 0);
        // Near plane 1, far plane 10000, and fovy in degrees.
        Matrix.perspectiveM(mProjectionMatrix, 0, fovy, aspect, 1, 10000);
        Matrix.setLookAtM(mViewMatrix, 0, eye.x, eye.y, eye.z,
                center.x, center.y, center.z,
                up.x, up.y, up.z);
        Matrix.multiplyMM(mMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMatrix, 0, mProjectionMatrix, 0, mMatrix, 0);
    }

    private void updateMatrixes() {
        switch (type) {
            case ORTO: updateOrtho();break;
            case PERSPECTIVE: updatePerspective();break;
        }
    }

    public void update() {
        updateMatrixes();
    }

    public void init() {
        updateMatrixes();
    }

    public void setWorldSize(float width, float height) {
        worldSize.set(width, height);
        updateMatrixes();
    }

    /**
     * Does not rebuild the matrices; it only changes the factors used by the translate methods and
     * getAspectRatio.
     */
    public void setViewPortSize(float width, float height) {
        viewportSize.set(width, height);
    }

    public float getAspectRatio() {
        // Height over width of the viewport, the inverse of how aspect is formed.
        return viewportSize.height / viewportSize.width;
    }

    public float getKoefX() {
        return viewportSize.width / worldSize.width;
    }

    public float getKoefY() {
        return viewportSize.height / worldSize.height;
    }

    public float translateScreenToWorldX(float screen_x) {
        // Example: viewport 100 wide and world 1000 wide give k = 0.1, so screen x 50 maps to
        // world x 500.
        float k = getKoefX();
        return screen_x / k;
    }

    public float translateScreenToWorldY(float screen_y) {
        float k = getKoefY();
        return screen_y / k;
    }

    public float translateWorldToScreenX(float world_x) {
        return world_x * getKoefX();
    }

    public float translateWorldToScreenY(float world_y) {
        return world_y * getKoefY();
    }

    public MSize getWorldSize() {
        return this.worldSize;
    }

    public enum Type {
        ORTO,
        PERSPECTIVE
    }
}
