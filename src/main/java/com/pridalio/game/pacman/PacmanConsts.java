/*
 * Shared direction signal ids: 1 for left, 2 for right, 3 for up, 4 for down.
 */
package com.pridalio.game.pacman;

public class PacmanConsts {

    public static final int SIG_LEFT = 1;
    public static final int SIG_RIGHT = 2;
    public static final int SIG_UP = 3;
    public static final int SIG_DOWN = 4;

}
