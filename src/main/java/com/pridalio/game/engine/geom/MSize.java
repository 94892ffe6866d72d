/*
 * Mutable width and height pair with public fields, plus its center measured from an origin at 0,0
 * and its aspect ratio.
 */
package com.pridalio.game.engine.geom;

public class MSize {
    public float width, height;

    public MSize() {
        this(0f, 0f);
    }

    public MSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void set(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "MSize{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }

    /**
     * Compact form, such as 640.0x480.0.
     */
    public String toShortString() {
        return width + "x" + height;
    }

    public void set(MSize size) {
        this.width = size.width;
        this.height = size.height;
    }

    public float getCenterX() {
        return this.width / 2f;
    }

    public float getCenterY() {
        return this.height / 2f;
    }

    public float getAspectRatio() {
        // Zero height returns 0 instead of dividing, so 0 stands for an undefined ratio as well as
        // for zero width.
        if(this.height == 0) {
            return 0f;
        }
        return this.width / this.height;
    }
}
