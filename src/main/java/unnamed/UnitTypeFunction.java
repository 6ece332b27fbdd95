package unnamed;

public final class UnitTypeFunction extends bz5<ax5> implements ah4<jw5, ax5> {
    public static final UnitTypeFunction INSTANCE = new UnitTypeFunction();

    public UnitTypeFunction() {
        super(1);
    }

    /**
     * Returns the receiver's Z() type. UnitChecker uses it to check return types.
     */
    @Override
    public final ax5 invoke(jw5 receiver) {
        mi5.g(receiver, "$this$null");
        baa unitType = receiver.Z();
        mi5.f(unitType, "unitType");
        return unitType;
    }
}
