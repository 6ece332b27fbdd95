// Stand-in for androidx.work.OutOfQuotaPolicy (work-runtime, AAR only): what expedited work does when the
// system's quota for it is spent. This stand-in has no quota, so expedited work simply runs.
package androidx.work;

public enum OutOfQuotaPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST
}
