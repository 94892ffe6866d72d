/*
 * Callbacks that receive a scene when it starts and when it finishes.
 */
package com.pridalio.game.engine;

public interface ISceneManagerListener {
    void onStartScene(Scene scene);
    void onFinishScene(Scene scene);
}
