/*
 * Exposes three consecutive int constants, each one above the last, as public static fields.
 */
package unnamed;

public final class StringIds {
    public static final int firstStringId = 2131952196;
    public static final int secondStringId = 2131952197;
    public static final int thirdStringId = 2131952198;
}
