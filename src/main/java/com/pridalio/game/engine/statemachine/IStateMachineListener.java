/*
 * Callbacks a state machine fires when a state starts or finishes.
 */
package com.pridalio.game.engine.statemachine;

public interface IStateMachineListener {
    void onStart(String name, float time);
    void onFinished(String name, float time);
}
