/*
 * Implements ohe with zza() fixed at true. u() reads the czd flag that is created with the name
 * measurement.fix_health_monitor_stack_trace and the value true.
 */
package unnamed;

public final class HealthMonitorFlags implements ohe {
    public static final czd<Boolean> fixHealthMonitorStackTrace = new zzd(fzd.a("com.google.android.gms.measurement")).f().e().d("measurement.fix_health_monitor_stack_trace", true);

    @Override // unnamed.ohe
    public final boolean zza() {
        return true;
    }

    @Override // unnamed.ohe
    public final boolean u() {
        return fixHealthMonitorStackTrace.b().booleanValue();
    }
}
