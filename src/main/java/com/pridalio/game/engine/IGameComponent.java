/*
 * Contract for components with a per-tick update, rendering, start and stop.
 */
package com.pridalio.game.engine;

public interface IGameComponent {
    void process(float deltaTime, float time);
    void render();
    void start();
    void stop();
}
