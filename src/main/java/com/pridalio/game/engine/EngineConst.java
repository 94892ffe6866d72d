/*
 * Holds the log tag that engine classes pass to Android's Log.
 */
package com.pridalio.game.engine;

public class EngineConst {
    public static final String TAG = "BOB-ENGINE";
}
