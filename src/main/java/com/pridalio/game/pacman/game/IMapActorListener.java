/*
 * Callback that MapActor fires after each finished step or teleport, with its pixel position.
 */
package com.pridalio.game.pacman.game;

interface IMapActorListener {
    void onMotionStepFinished(MapActor source, float x, float y);
}
