// Stand-in for androidx.work.Configuration (work-runtime, AAR only): the worker factory (and log level)
// that the Application gives WorkManager through Configuration.Provider.
package androidx.work;

public final class Configuration {
    private final WorkerFactory workerFactory;
    private final int minimumLoggingLevel;

    private Configuration(Builder builder) {
        this.workerFactory = builder.workerFactory != null ? builder.workerFactory
                : WorkerFactory.getDefaultWorkerFactory();
        this.minimumLoggingLevel = builder.minimumLoggingLevel;
    }

    public WorkerFactory getWorkerFactory() {
        return workerFactory;
    }

    public int getMinimumLoggingLevel() {
        return minimumLoggingLevel;
    }

    public static final class Builder {
        private WorkerFactory workerFactory;
        private int minimumLoggingLevel = android.util.Log.INFO;

        public Builder setWorkerFactory(WorkerFactory workerFactory) {
            this.workerFactory = workerFactory;
            return this;
        }

        public Builder setMinimumLoggingLevel(int loggingLevel) {
            this.minimumLoggingLevel = loggingLevel;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }

    /** Implemented by the Application; WorkManager asks it on first use. */
    public interface Provider {
        Configuration getWorkManagerConfiguration();
    }
}
