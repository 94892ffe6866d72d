/*
 * MapStructure holds a map layout as rows of digit characters, where y picks the row and x the
 * column. getCellType decodes one character into a shared MapCellType, and the width comes from
 * the first row. map01 builds the single predefined layout and sets its start point.
 */
package com.pridalio.game.pacman.game;

import com.pridalio.game.engine.geom.MPoint2D;

public class MapStructure {

    private String[] lines;
    private MPoint2D startPoint;

    public MapStructure(String[] lines) {
        this.lines = lines;
        startPoint = new MPoint2D(0, 0);
    }

    int getMapWidth() {
        // All rows are assumed to be as long as the first one. An empty array throws here.
        return lines[0].length();
    }

    int getMapHeight() {
        return lines.length;
    }

    MPoint2D getStartPoint() {
        return startPoint;
    }

    /**
     * Returns the cell type at the given coordinates, or null when they lie outside the map.
     * '0' - food, '1' - wall, '2' - closed, '3' - teleport, anything else - wall.
     */

    MapCellType getCellType(int x, int y) {
        // A short row makes its missing columns report null, like cells off the map.
        if (y >= lines.length || y < 0) return null;
        String line = lines[y];
        if (x >= line.length() || x < 0) return null;
        if (line.charAt(x) == '0') return MapCellType.FOOD;
        if (line.charAt(x) == '1') return MapCellType.WALL;
        if (line.charAt(x) == '2') return MapCellType.CLOSED;
        if (line.charAt(x) == '3') return MapCellType.TELEPORT;
        return MapCellType.WALL;
    }

    public void setStartPoint(float x, float y) {
        this.startPoint.set(x, y);
    }

    /**
     * Structures
     */

    public static MapStructure map01() {
        // The grid is 19 columns by 21 rows. Rows 8 and 10 (counting from 0) have teleport cells
        // at both ends, and closed cells ('2') form the central box in rows 8–9.
        MapStructure map = new MapStructure(new String[]{
                "1000000000000000001",
                "1010110111110110101",
                "1010110100010110101",
                "1010000101010000101",
                "1011010101010101101",
                "1000010001000100001",
                "1101111101011111011",
                "1100010000000100011",
                "3001010112110101003", //-9
                "1111000122210001111",
                "3001010111110101003", //-11
                "1100010000000100011",
                "1101011101011101011",
                "1101000001000001011",
                "1101110101010111011",
                "1000000101010000001",
                "1011110100010111101",
                "1010000111110000101",
                "1010010000000100101",
                "1010111101011110101",
                "1000000001000000001"
        });
        // Column 2, row 8 is a food cell in the grid above.
        map.setStartPoint(2, 8);
        return map;
    }


}
