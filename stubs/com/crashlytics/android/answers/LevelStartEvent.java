// Stand-in for Answers' level start event (no registry serves it).
package com.crashlytics.android.answers;

public class LevelStartEvent extends AnswersEvent<LevelStartEvent> {
    public LevelStartEvent putLevelName(String name) {
        return put("levelName", name);
    }
}
