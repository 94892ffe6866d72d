/*
 * Static table of level settings: a map index, a ghost count, and one base speed per ghost. The
 * static block builds ten levels, all on map 0 with four ghosts, with speeds rising from 1.0 to
 * 3.5. It then numbers the levels 0 to 9 in list order, and get looks a level up by that number.
 */
package com.pridalio.game.pacman;

import java.util.ArrayList;

public class GameLevel {

    private int number;
    private final int map;
    private final int ghostsCount;
    private final float ghostsBaseSpeed[];

    private static final ArrayList<GameLevel> levels = new ArrayList<>(20);

    static {

        // Each speed array has four entries, one for each of the four ghosts the same entry
        // declares.
        levels.add(new GameLevel(0, 4, new float[]{1.0f, 1.0f, 1.0f, 1.0f}));
        levels.add(new GameLevel(0, 4, new float[]{1.1f, 1.2f, 1.3f, 1.4f}));
        levels.add(new GameLevel(0, 4, new float[]{1.2f, 1.3f, 1.4f, 1.5f}));
        levels.add(new GameLevel(0, 4, new float[]{1.3f, 1.4f, 1.5f, 1.6f}));
        levels.add(new GameLevel(0, 4, new float[]{1.5f, 1.5f, 1.5f, 1.5f}));
        levels.add(new GameLevel(0, 4, new float[]{1.6f, 1.6f, 1.6f, 1.6f}));
        levels.add(new GameLevel(0, 4, new float[]{2.1f, 2.1f, 2.1f, 2.1f}));
        levels.add(new GameLevel(0, 4, new float[]{2.5f, 2.5f, 2.5f, 2.5f}));
        levels.add(new GameLevel(0, 4, new float[]{3.0f, 3.0f, 3.0f, 3.0f}));
        levels.add(new GameLevel(0, 4, new float[]{3.5f, 3.5f, 3.5f, 3.5f}));

        // Numbering runs after every level has been added, so each level's getNumber equals its
        // index in the list.
        int c = 0;
        for (GameLevel level : levels)
            level.setNumber(c++);
    }

    private GameLevel(int map, int ghostsCount, float[] ghostsBaseSpeed) {
        this.map = map;
        this.ghostsCount = ghostsCount;
        this.ghostsBaseSpeed = ghostsBaseSpeed;
    }

    public int getNumber() {
        return number;
    }

    private void setNumber(int number) {
        this.number = number;
    }

    public int getMap() {
        return map;
    }

    public int getGhostsCount() {
        return ghostsCount;
    }

    /**
     * The stored array itself is returned, so writing into it changes that level's speeds for
     * every later caller.
     */
    public float[] getGhostsBaseSpeed() {
        return ghostsBaseSpeed;
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for any number outside 0–9.
     */
    public static GameLevel get(int number) {
        return levels.get(number);
    }
}
