// Stand-in for androidx.work.WorkRequest (work-runtime, AAR only): what to run (the worker class and its
// input) and when: constraints, initial delay, backoff, tags.
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class WorkRequest {
    public static final long DEFAULT_BACKOFF_DELAY_MILLIS = 30_000L;
    public static final long MAX_BACKOFF_MILLIS = 5 * 60 * 60 * 1000L;
    public static final long MIN_BACKOFF_MILLIS = 10_000L;

    private final UUID id;
    final String workerClassName;
    final Data inputData;
    final Constraints constraints;
    final Set<String> tags;
    final long initialDelayMillis;
    final BackoffPolicy backoffPolicy;
    final long backoffDelayMillis;
    final boolean expedited;
    /** 0 for one-time work. */
    final long intervalMillis;

    WorkRequest(Builder<?, ?> builder, long intervalMillis) {
        this.id = UUID.randomUUID();
        this.workerClassName = builder.workerClass.getName();
        this.inputData = builder.inputData;
        this.constraints = builder.constraints;
        Set<String> allTags = new LinkedHashSet<>(builder.tags);
        allTags.add(workerClassName);
        this.tags = Collections.unmodifiableSet(allTags);
        this.initialDelayMillis = builder.initialDelayMillis;
        this.backoffPolicy = builder.backoffPolicy;
        this.backoffDelayMillis = builder.backoffDelayMillis;
        this.expedited = builder.expedited;
        this.intervalMillis = intervalMillis;
    }

    public UUID getId() {
        return id;
    }

    public Set<String> getTags() {
        return tags;
    }

    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        final Class<? extends ListenableWorker> workerClass;
        Data inputData = Data.EMPTY;
        Constraints constraints = Constraints.NONE;
        final Set<String> tags = new LinkedHashSet<>();
        long initialDelayMillis;
        BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
        long backoffDelayMillis = DEFAULT_BACKOFF_DELAY_MILLIS;
        boolean expedited;

        Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        abstract B getThisObject();

        abstract W buildInternal();

        public final B setInputData(Data inputData) {
            this.inputData = inputData;
            return getThisObject();
        }

        public final B setConstraints(Constraints constraints) {
            this.constraints = constraints;
            return getThisObject();
        }

        public final B addTag(String tag) {
            tags.add(tag);
            return getThisObject();
        }

        public B setInitialDelay(long duration, TimeUnit timeUnit) {
            this.initialDelayMillis = timeUnit.toMillis(duration);
            return getThisObject();
        }

        /** The delay is kept between 10 seconds and 5 hours, as WorkManager does. */
        public final B setBackoffCriteria(BackoffPolicy backoffPolicy, long backoffDelay, TimeUnit timeUnit) {
            this.backoffPolicy = backoffPolicy;
            this.backoffDelayMillis = Math.max(MIN_BACKOFF_MILLIS, Math.min(MAX_BACKOFF_MILLIS, timeUnit.toMillis(backoffDelay)));
            return getThisObject();
        }

        public B setExpedited(OutOfQuotaPolicy policy) {
            this.expedited = true;
            return getThisObject();
        }

        public final W build() {
            return buildInternal();
        }
    }
}
