// Stand-in for Answers' custom event (no registry serves it).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String name) {
        put("name", name);
    }
}
