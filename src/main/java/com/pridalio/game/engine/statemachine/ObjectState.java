/*
 * Tracks one timed state by measuring elapsed time from the moment start records it until process
 * sees that time pass the duration. The owning machine calls start, then process each frame, and
 * reads isFinished and the next state name to chain states. stop only resets the status and leaves
 * the elapsed time as it was.
 */
package com.pridalio.game.engine.statemachine;

import com.pridalio.game.engine.ILiveObject;

public class ObjectState implements ILiveObject{

    private float activeTime;
    private float currentTime;

    private float overtime;

    private float started;
    private String name;
    private float duration;
    private StateStatus status;
    private String nextState;

    ObjectState(String name, float duration, String nextState){
        this.name = name;
        this.duration = duration;
        this.nextState = nextState;
        this.status = StateStatus.WAIT;
    }

    public void process(float delta, float currentTime) {
        this.currentTime = currentTime;

        activeTime = currentTime - started;
        // The check is strictly greater, so a state with duration 0 finishes on the first process
        // call that sees any positive elapsed time.
        if (activeTime > duration){
            status = StateStatus.FINISHED;
            overtime = activeTime - duration;
        }


    }

    public StateStatus getStatus(){
        return status;
    }

    public String getName(){
        return name;
    }

    void stop(){
        status = StateStatus.WAIT;
    }

    void start(float current){
        status = StateStatus.PROCESS;
        this.started = current;
        this.activeTime = 0;
    }

    public int getFrameNumber(int frameCount)
    {
        if (frameCount == 0) return 0;
        if (duration == 0) return frameCount;

        // Example: duration 2 with 4 frames gives 0.5 per frame, so an activeTime of 1.2 rounds
        // 2.4 to frame 2.
        float durationPerFrame = duration / frameCount;

        return Math.round(activeTime / durationPerFrame);
    }

    public float getPercents()
    {
        // This is checked before FINISHED, so a state that has not yet been processed since start
        // reports 0.
        if (activeTime == 0) return 0;
        if (status == StateStatus.FINISHED) return 1;

        return activeTime /  duration;
    }

    boolean isFinished(){
        return status == StateStatus.FINISHED;
    }

    String getNextState(){
        return nextState;
    }

    float getOvertime(){
        return overtime;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDuration(){
        return duration;
    }
}
