/*
 * A scene with no behaviour of its own, passing NAME to Scene.
 */
package com.pridalio.game.engine;

class EmptyScene extends Scene {
    static final String NAME = "NAME";

    EmptyScene(SceneManager manager) {
        super(manager, NAME);
    }
}
