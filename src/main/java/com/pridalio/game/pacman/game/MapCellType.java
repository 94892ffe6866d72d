/*
 * MapCellType defines a closed set of cell kinds as shared instances compared by an integer code,
 * and its predicates group the kinds for different movement rules. The constructor is private, so
 * no instances are created outside this class.
 */
package com.pridalio.game.pacman.game;

class MapCellType {

    private final static int TYPE_WALL = 1;
    private final static int TYPE_EMPTY = 2;
    private final static int TYPE_FOOD = 3;
    private final static int TYPE_CLOSED = 4;
    private final static int TYPE_TELEPORT = 5;

    static MapCellType TELEPORT = new MapCellType(TYPE_TELEPORT, "Empty");
    static MapCellType EMPTY = new MapCellType(TYPE_EMPTY, "Empty");
    static MapCellType WALL = new MapCellType(TYPE_WALL, "Wall");
    static MapCellType FOOD = new MapCellType(TYPE_FOOD, "Food");
    static MapCellType CLOSED = new MapCellType(TYPE_CLOSED, "Closed");

    private String name;
    private int type;

    private MapCellType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    boolean isWall() {
        return type == TYPE_WALL;
    }

    boolean isFood() {
        return type == TYPE_FOOD;
    }

    boolean isEmpty() {
        // Food counts as empty, while teleport and closed cells do not.
        return type == TYPE_FOOD || type == TYPE_EMPTY;
    }

    boolean isClosed() {
        return type == TYPE_CLOSED;
    }

    boolean isTeleport() {
        return type == TYPE_TELEPORT;
    }

    boolean canPackmanGo() {
        // Food, empty and closed cells pass this check. Walls and teleport cells do not.
        return isEmpty() || type == TYPE_CLOSED;
    }

    @Override
    public String toString() {
        // The display name comes from the constructor argument and is independent of the type
        // code.
        return name;
    }
}
