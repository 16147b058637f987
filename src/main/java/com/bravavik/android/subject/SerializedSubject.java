package com.bravavik.android.subject;

import com.bravavik.android.reactive.BaseFlowable;
import com.bravavik.android.reactive.SourceSubscriber;
import com.bravavik.android.streams.StreamProcessor;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/**
 * Base for processors that both emit items and receive them as a subscriber.
 *
 * @param <T> the type of the items received and emitted
 */
public abstract class SerializedSubject<T> extends BaseFlowable<T> implements StreamProcessor<T, T>, SourceSubscriber<T> {

    /**
     * Returns true if this subject has any subscribers.
     * @return true if this subject has any subscribers
     */
    public abstract boolean hasSubscribers();

    /**
     * Returns true if the subject has reached a terminal state through an error event.
     * @return true if the subject has reached a terminal state through an error event
     * @see #getThrowable()
     * @see #hasComplete()
     */
    public abstract boolean hasThrowable();

    /**
     * Returns true if the subject has reached a terminal state through a complete event.
     * @return true if the subject has reached a terminal state through a complete event
     * @see #hasThrowable()
     */
    public abstract boolean hasComplete();

    /**
     * Returns the error that caused the subject to terminate or null if there is none.
     * @return the error that caused the subject to terminate or null
     */
    @Nullable
    public abstract Throwable getThrowable();

    /**
     * Returns this subject if it is already serialized, otherwise a wrapper that
     * serializes the calls to it.
     *
     * @return the serialized subject
     */
    @CheckReturnValue
    @NonNull
    public final SerializedSubject<T> toSerialized() {
        // An already wrapped subject is returned as is, so repeated calls do not nest one wrapper
        // inside another.
        if (this instanceof SerializedSubjectWrapper) {
            return this;
        }
        // Each call on an unwrapped subject creates a new wrapper. Callers should keep and reuse
        // the returned object so that all their calls go through the same one.
        return new SerializedSubjectWrapper<T>(this);
    }
}
