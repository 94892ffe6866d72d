// Stand-in for Answers' content view event (no registry serves it).
package com.crashlytics.android.answers;

public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {
    public ContentViewEvent putContentId(String id) {
        return put("contentId", id);
    }

    public ContentViewEvent putContentType(String type) {
        return put("contentType", type);
    }
}
