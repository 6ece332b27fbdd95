/*
 * os0 cursor that steps through times produced by the schedule's qg4 rules and step, starting at
 * startTime. currentTime holds the next candidate. b() returns that candidate and advances, while
 * a() recomputes currentTime from a given time through rules.c.
 */
package unnamed;

public final class RecurrenceCursor extends os0 {
    public final bz0 calendar;
    public long currentTime;
    public final eh6 buffer = new eh6(1);
    public final qg4 rules;
    public final int step;

    public RecurrenceCursor(h39 schedule, bz0 calendar, long startTime) {
        super(null, calendar, startTime);
        this.rules = schedule.f();
        this.step = schedule.g();
        this.calendar = calendar;
        this.currentTime = startTime;
    }

    @Override // unnamed.os0
    public void a(long time) {
        this.currentTime = rules.c(this.calendar, this.currentTime, this.step, time);
    }

    @Override // unnamed.os0
    public long b() {
        // bounded so that sets which never yield an instance cannot loop forever
        int cap = 4320;
        long candidate;
        // The loop can examine at most 4320 candidates. The 4321st pass finds cap at -1 and
        // throws.
        do {
            if (--cap < 0) {
                throw new IllegalArgumentException("too many empty recurrence sets");
            }
            candidate = currentTime;
            currentTime = rules.b(calendar, candidate, step);
        } while (g > 0 && g(candidate));
        return candidate;
    }

    @Override // unnamed.os0
    public eh6 c() {
        // The same buffer object is returned on every call. Its contents are rebuilt from b(),
        // which also advances the cursor.
        buffer.b();
        buffer.a(b());
        return buffer;
    }

    @Override // unnamed.os0
    public void f(long startMs, long endMs) {
    }
}
