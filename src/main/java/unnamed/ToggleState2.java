/*
 * Base state holding an enabled flag, with a TargetState subtype that also carries a ToggleTarget;
 * both fields are public and mutable.
 */
package unnamed;

public abstract class ToggleState2 {
    public boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public static final class TargetState extends ToggleState2 {
        public ToggleTarget target;

        public final ToggleTarget getTarget() {
            return this.target;
        }
    }
}
