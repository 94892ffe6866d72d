/*
 * Splits the field rectangle into a grid whose size comes from the MapStructure. Each cell gets
 * its column and row offset, its on-screen rectangle and the map's cell type. Cells are stored as
 * [x][y], and getCell returns null for any coordinate outside the grid.
 */
package com.pridalio.game.pacman.game;

import com.pridalio.game.engine.geom.MRect3D;
import com.pridalio.game.engine.geom.MSize;

/**
 * Battle field map create and stores cell's map
 */
class BattleFieldMap {
    private final BattleFieldMapCell[][] cells;
    private final int cellsCountX;
    private final int cellsCountY;
    private final MSize cellSize;

    BattleFieldMap(MRect3D rect, MapStructure map) {
        cellsCountX = map.getMapWidth();
        cellsCountY = map.getMapHeight();
        // Cells share one size, the rectangle divided by the counts; for example, 576 wide over 18
        // columns gives 32 per cell.
        cellSize = new MSize(rect.getW() / cellsCountX, rect.getH() / cellsCountY);

        cells = new BattleFieldMapCell[cellsCountX][cellsCountY];
        for (int x = 0; x < cellsCountX; ++x) {
            for (int y = 0; y < cellsCountY; ++y) {
                final BattleFieldMapCell cell = new BattleFieldMapCell();
                cell.setOffset(x, y);
                // Each cell's rectangle is offset from the field's corner by whole cell sizes, so
                // neighbouring cells touch exactly.
                cell.getCellRectangle().set(
                        rect.getX() + cellSize.width * x,
                        rect.getY() + cellSize.height * y,
                        cellSize.width,
                        cellSize.height
                );
                cell.setType(map.getCellType(x, y));

                cells[x][y] = cell;
            }
        }
    }

    /**
     * Both axes are range-checked, so callers must handle null for any out-of-grid coordinate,
     * including negatives.
     */
    BattleFieldMapCell getCell(int x, int y) {
        if (x < 0 || x >= cellsCountX) {
            return null;
        }
        if (y < 0 || y >= cellsCountY) {
            return null;
        }
        return cells[x][y];
    }

    int getCellsCountX() {
        return cellsCountX;
    }

    int getCellsCountY() {
        return cellsCountY;
    }

    MSize getCellSize() {
        return cellSize;
    }

    int getCellsCount() {
        return cellsCountX * cellsCountY;
    }
}
