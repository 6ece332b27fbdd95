/*
 * Stores a rate as an amount per period of a time unit and converts it to an amount per second.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class RateConfig {
    public long amount;
    public long period;
    public TimeUnit unit;

    public RateConfig(long amount, long period, TimeUnit unit) {
        this.amount = amount;
        this.period = period;
        this.unit = unit;
    }

    public double getRatePerSecond() {
        switch (unit) {
            case NANOSECONDS:
                // Sub-second units divide before scaling up; for example, 5 per 500 ms gives 5 /
                // 500 * 1000 = 10.0.
                return (double) amount / period * TimeUnit.SECONDS.toNanos(1);
            case MICROSECONDS:
                return (double) amount / period * TimeUnit.SECONDS.toMicros(1);
            case MILLISECONDS:
                return (double) amount / period * TimeUnit.SECONDS.toMillis(1);
            default:
                // Coarser units convert the period to seconds; for example, 3 per 2 minutes gives
                // 3 / 120 = 0.025.
                return (double) amount / unit.toSeconds(period);
        }
    }
}
