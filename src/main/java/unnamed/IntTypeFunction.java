/*
 * Stateless singleton that maps a jw5 receiver to the type its D() returns, checked through mi5.
 * IntChecker uses it as its selector.
 */
package unnamed;

public final class IntTypeFunction extends bz5<ax5> implements ah4<jw5, ax5> {
    public static final IntTypeFunction INSTANCE = new IntTypeFunction();

    public IntTypeFunction() {
        super(1);
    }

    @Override
    public final ax5 invoke(jw5 receiver) {
        mi5.g(receiver, "$this$null");
        baa intType = receiver.D();
        mi5.f(intType, "intType");
        return intType;
    }
}
