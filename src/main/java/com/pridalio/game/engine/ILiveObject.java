/*
 * Contract for objects that take a per-tick update given deltaTime and time.
 */
package com.pridalio.game.engine;

public interface ILiveObject {
    void process(float deltaTime, float time);
}
