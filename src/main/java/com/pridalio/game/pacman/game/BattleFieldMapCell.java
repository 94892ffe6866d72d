/*
 * Holds one grid cell: its column and row offset, its map type, and the on-screen rectangle that
 * BattleFieldMap fills in.
 */
package com.pridalio.game.pacman.game;

import com.pridalio.game.engine.geom.MRect2D;

class BattleFieldMapCell {
    private MapCellType type;
    private int offsetX, offsetY;
    private MRect2D cellRectangle = new MRect2D();

    MRect2D getCellRectangle() {
        return cellRectangle;
    }

    void setOffset(int dx, int dy) {
        this.offsetX = dx;
        this.offsetY = dy;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    void setType(MapCellType type) {
        this.type = type;
    }

    MapCellType getType() {
        return type;
    }

    String getCoordsString() {
        return offsetX + "," + offsetY;
    }

    /**
     * Compares grid offsets only, not screen position.
     */
    boolean at(int x, int y) {
        return offsetX == x && offsetY == y;
    }

    @Override
    public String toString() {
        return "[" + offsetX + "," + offsetY + "]";
    }
}
