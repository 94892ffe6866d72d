// Stand-in for Answers' level end event (no registry serves it).
package com.crashlytics.android.answers;

public class LevelEndEvent extends AnswersEvent<LevelEndEvent> {
    public LevelEndEvent putLevelName(String name) {
        return put("levelName", name);
    }
}
