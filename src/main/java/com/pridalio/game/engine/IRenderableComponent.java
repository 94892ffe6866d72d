/*
 * Contract for components that draw themselves into a given scene.
 */
package com.pridalio.game.engine;

public interface IRenderableComponent {
    void onRender(Scene scene);
}
