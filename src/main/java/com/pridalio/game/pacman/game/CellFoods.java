/*
 * Tracks which grid cells still hold food and draws them all as one textured mesh. The constructor
 * puts an item on every food or teleport cell and counts them. Each successful eat removes the
 * item at a cell, rebuilds the mesh, and updates both counters. Battle uses the remaining count to
 * detect a win, and passes the eaten count to the ghost AIs.
 */
package com.pridalio.game.pacman.game;

import android.util.Log;

import com.pridalio.game.engine.GridTexture;
import com.pridalio.game.engine.RectangleObject;
import com.pridalio.game.engine.Scene;
import com.pridalio.game.engine.geom.MIntPoint2D;
import com.pridalio.game.engine.geom.Mesh;

/**
 * Food items manager
 */
class CellFoods {
    private final BattleFieldMap map;
    private final FoodItem[][] items;
    private final RectangleObject model;
    private final Mesh mesh;
    private int eatCount;
    private int foodCount;

    CellFoods(BattleFieldMap parentMap, GridTexture mainTexture) {
        this.map = parentMap;

        // The mesh is sized for one rectangle per cell, the most food the grid can hold.
        mesh = Mesh.createForRectangles(parentMap.getCellsCount());

        model = new RectangleObject(mainTexture.getTexture());
        // All food shares the texture tile at (0, 2), so one UV rectangle is added per item.
        model.setTextureBounds(mainTexture, 0, 2);

        items = new FoodItem[parentMap.getCellsCountX()][parentMap.getCellsCountY()];

        final int cells_x = parentMap.getCellsCountX();
        final int cells_y = parentMap.getCellsCountY();

        for (int x = 0; x < cells_x; ++x) {
            for (int y = 0; y < cells_y; ++y) {
                BattleFieldMapCell cell = parentMap.getCell(x, y);
                // Teleport cells also get food and count toward foodCount, so they must be eaten
                // to win.
                if (cell.getType().isFood() || cell.getType().isTeleport()) {
                    items[x][y] = new FoodItem(cell);
                    ++foodCount;

                }
            }
        }

        buildMesh();
        eatCount = 0;
    }

    boolean eat(MIntPoint2D cellOffset) {
        // The offset must lie inside the grid; it indexes the array directly. Eating an empty cell
        // returns false and leaves the counts unchanged.
        if (items[cellOffset.x][cellOffset.y] == null) {
            return false;
        }
        items[cellOffset.x][cellOffset.y] = null;
        // The whole mesh is rebuilt after every item eaten, at a cost that grows with the cell
        // count.
        buildMesh();
        ++eatCount;
        --foodCount;

        return true;
    }

    private void buildMesh() {
        int cnt_foods = 0, cnt_no = 0;
        mesh.clear();

        for (int x = 0; x < map.getCellsCountX(); ++x) {
            for (int y = 0; y < map.getCellsCountY(); ++y) {
                FoodItem item = items[x][y];
                if (item != null) {
                    mesh.getPoints().add(item.cell.getCellRectangle());
                    mesh.getUVMap().add(model.getTextureBounds());
                    ++cnt_foods;
                } else {
                    ++cnt_no;
                }
            }
        }
        Log.d("PacmanGame", "cnt_foods=" + cnt_foods + " cnt_no=" + cnt_no);
    }

    void onRender(Scene scene) {
        scene.getManager().getTexturedShader().renderMesh(scene.getCamera(), mesh, model.getTexture());
    }

    int getEatCount() {
        return eatCount;
    }

    int getFoodRemains() {
        return foodCount;
    }

    /**
     * Clears every item and sets foodCount to 0 without rebuilding the mesh or changing eatCount.
     */
    void removeAll() {
        for (int cx = 0; cx < map.getCellsCountX(); ++cx) {
            for (int cy = 0; cy < map.getCellsCountY(); ++cy) {
                items[cx][cy] = null;
            }
        }
        foodCount = 0;
    }
}
