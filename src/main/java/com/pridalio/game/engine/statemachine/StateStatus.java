/*
 * Lifecycle of a state: idle, running, or past its duration.
 */
package com.pridalio.game.engine.statemachine;

public enum StateStatus {
    WAIT, PROCESS, FINISHED
}
