// Stand-in for Answers' analytics events (no registry serves them): a name and its attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;

public abstract class AnswersEvent<T extends AnswersEvent<T>> {
    final LinkedHashMap<String, Object> attributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    T put(String key, Object value) {
        attributes.put(key, value);
        return (T) this;
    }

    public T putCustomAttribute(String key, String value) {
        return put(key, value);
    }

    public T putCustomAttribute(String key, Number value) {
        return put(key, value);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + attributes;
    }
}
