/*
 * Unchecked exception that carries only a message.
 */
package com.pridalio.game.engine;

public class GameError extends RuntimeException {

    public GameError(String message) {
        super(message);
    }
}
