/*
 * Stateless singleton that maps a jw5 receiver to the type its n() returns, checked through mi5.
 * BooleanChecker uses it as its expected-return-type selector.
 */
package unnamed;

public final class BooleanTypeFunction extends bz5<ax5> implements ah4<jw5, ax5> {
    public static final BooleanTypeFunction INSTANCE = new BooleanTypeFunction();

    public BooleanTypeFunction() {
        super(1);
    }

    @Override
    public final ax5 invoke(jw5 receiver) {
        mi5.g(receiver, "$this$null");
        baa booleanType = receiver.n();
        mi5.f(booleanType, "booleanType");
        return booleanType;
    }
}
