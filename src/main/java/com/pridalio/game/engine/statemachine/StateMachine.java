/*
 * Runs a set of named timed states and switches to each state's next state once process finds it
 * finished. process stores the frame time, so a go call without a time starts the state at the
 * last frame time. Each switch notifies listeners with onFinished for the old state before onStart
 * for the new one.
 */
package com.pridalio.game.engine.statemachine;

import com.pridalio.game.engine.ILiveObject;

import java.util.ArrayList;
import java.util.HashMap;

public class StateMachine implements ILiveObject {

    private final HashMap<String, ObjectState> states;
    private ObjectState currentState;
    private float currentTime;
    private ArrayList<IStateMachineListener> listeners;

    public StateMachine(){
        this.states = new HashMap<String, ObjectState>();
        listeners = new ArrayList<IStateMachineListener>();
    }

    public void addListener(IStateMachineListener listener){
        listeners.add(listener);
    }
    public void removeListener(IStateMachineListener listener){
        listeners.remove(listener);
    }

    public ObjectState add(String name, float duration, String nextState){
        ObjectState newState = new ObjectState(name, duration, nextState);
        // Adding an existing name replaces that state.
        states.put(name, newState);

        return newState;
    }

    public void go(String name){
        go(name, currentTime);
    }

    public void go(String name, float current){
        ObjectState newState = states.get(name);
        // Unknown names are ignored, and the current state keeps running.
        if (newState == null) return;
        if (currentState != null){
            currentState.stop();
            fireStopState(currentState.getName(), current);
        }
        currentState = newState;
        currentState.start(current);
        fireStartState(currentState.getName(), current);
    }

    public ObjectState getCurrentState(){
        return currentState;
    }

    @Override
    public void process(float delta, float currentTime) {
        this.currentTime = currentTime;
        // The time is stored before the null check so that a later go call uses it.
        if (currentState == null) return;
        currentState.process(delta, currentTime);
        if (currentState.isFinished()){
            // The new state starts at this frame's time, so overtime is dropped. If the next name
            // is not registered, the finished state stays current and the switch is retried on
            // every call.
            go(currentState.getNextState());
        }
    }

    private void fireStopState(String name, float current){
        for(IStateMachineListener listener : listeners){
            listener.onFinished(name, current);
        }
    }
    private void fireStartState(String name, float current){
        for(IStateMachineListener listener : listeners){
            listener.onStart(name, current);
        }
    }

    public boolean doing(String needState) {
        if (currentState == null) return false;
        // The match ignores case, unlike the name lookup in go.
        return currentState.getName().equalsIgnoreCase(needState);
    }
}
