/*
 * Shared player status plus compile-time switches for test modes, ads and the starting life count
 * of five.
 */
package com.pridalio.game.pacman;

public class App {
    public static PlayerStatus playerStatus = new PlayerStatus();

    public static final boolean QUICK_FINISH = false;

    static final boolean TEST_ADS = false;

    static final boolean ENABLE_ADV = true;

    static final boolean QUICK_FINISH_ALL_GAME = false;

    static final int START_PLAYER_LIVES = 5;
}
