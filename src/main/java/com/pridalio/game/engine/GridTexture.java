/*
 * Splits a texture into a grid of equal cells and computes each cell's rectangle in normalized
 * texture coordinates, from 0 to 1, for use as texture bounds. A grid is given either by cell
 * pixel size, with the count derived, or by cell count, with the pixel size derived. calc then
 * maps a column and row, or a row-major index, to a rectangle shrunk by the optional pixel
 * padding.
 */
package com.pridalio.game.engine;

import com.pridalio.game.engine.geom.MRect2D;

public class GridTexture {
    private final Texture texture;
    private final float gridWidthPixels;
    private final float gridHeightPixels;
    private final float cellWidth;
    private final float cellHeight;
    private final int cellsCountX;
    private final int cellsCountY;
    private final float koef_x;
    private final float koef_y;
    private float paddingTop;
    private float paddingBottom;
    private float paddingLeft;
    private float paddingRight;

    public GridTexture(Texture texture, float gridWidthPixels, float gridHeightPixels) {
        this.texture = texture;
        this.gridWidthPixels = gridWidthPixels;
        this.gridHeightPixels = gridHeightPixels;
        // Reciprocals of the texture size convert pixels to UV units.
        this.koef_x = 1.0f / this.texture.getWidth();
        this.koef_y = 1.0f / this.texture.getHeight();
        // Example: a 256-pixel-wide texture with 32-pixel cells gives koef_x = 1/256 and cellWidth
        // = 0.125.
        this.cellWidth = this.koef_x * gridWidthPixels;
        this.cellHeight = this.koef_y * gridHeightPixels;
        // Floor drops partial cells, so 256 / 30 gives 8 whole columns.
        cellsCountX = (int)Math.floor(texture.getWidth() / gridWidthPixels);
        cellsCountY = (int)Math.floor(texture.getHeight() / gridHeightPixels);
        this.paddingTop = 0f;
        this.paddingBottom = 0f;
        this.paddingLeft = 0f;
        this.paddingRight = 0f;
    }

    /**
     * Padding is not set here and keeps Java's default of zero.
     */
    public GridTexture(Texture texture, int cellsCountX, int cellsCountY) {
        this.texture = texture;
        this.cellsCountX = cellsCountX;
        this.cellsCountY = cellsCountY;
        this.koef_x = 1.0f / this.texture.getWidth();
        this.koef_y = 1.0f / this.texture.getHeight();
        gridWidthPixels = texture.getWidth() / cellsCountX;
        gridHeightPixels = texture.getHeight() / cellsCountY;
        this.cellWidth = this.koef_x * gridWidthPixels;
        this.cellHeight = this.koef_y * gridHeightPixels;
    }

    /**
     * Padding is in pixels, given in the order top, right, bottom, left, and applies to every
     * later calc.
     */
    public void setPadding(float top, float right, float bottom, float left) {
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        paddingLeft = left;
    }

    public void setPadding(float padding) {
        setPadding(padding, padding, padding, padding);
    }

    public int getCellsCountX() {
        return cellsCountX;
    }

    public int getCellsCountY() {
        return cellsCountY;
    }

    public float getGridWidthPixels() {
        return gridWidthPixels;
    }

    public float getGridHeightPixels() {
        return gridHeightPixels;
    }

    public float getCellWidth() {
        return cellWidth;
    }

    public float getCellHeight() {
        return cellHeight;
    }

    public void calc(MRect2D result, float x, float y) {
        float w = cellWidth;
        float h = cellHeight;
        // Column and row are floats, so fractional values place the rectangle between cells.
        result.set(x * w, y * h, w, h);
        // Padding is in pixels and is turned into UV units; top and bottom are scaled by koef_y,
        // left and right by koef_x.
        result.pad(paddingTop * koef_y, paddingLeft * koef_x, paddingBottom * koef_y, paddingRight * koef_x);
    }

    public void calc(MRect2D result, int index) {
        // Row-major order: with 8 columns, index 19 gives row 2 and column 3.
        int y = (int)Math.floor((float)index / cellsCountX);
        int x = index - cellsCountX * y;
        calc(result, x, y);
    }

    public Texture getTexture() {
        return texture;
    }

    @Override
    public String toString() {
        return "GridTexture{" +
                "texture=" + texture +
                ", gridWidthPixels=" + gridWidthPixels +
                ", gridHeightPixels=" + gridHeightPixels +
                ", cellWidth=" + cellWidth +
                ", cellHeight=" + cellHeight +
                '}';
    }

    /**
     * Allocates a new rectangle; calling calc into an existing one avoids that.
     */
    public MRect2D createRect(float x, float y) {
        MRect2D rect = new MRect2D();
        this.calc(rect, x, y);
        return rect;
    }
}
