/*
 * c81 check that compares a function descriptor's declared return type with a type chosen by a
 * selector function. The nested Boolean, Int and Unit singletons each pair a name with
 * BooleanTypeFunction, IntTypeFunction or UnitTypeFunction. The same name builds the description
 * that getDescription returns.
 */
package unnamed;

public abstract class ReturnTypeChecker implements c81 {

    public final String name;

    public final ah4<jw5, ax5> returnTypeSelector;

    public final String description;

    public static final class BooleanChecker extends ReturnTypeChecker {
        public static final BooleanChecker INSTANCE = new BooleanChecker();

        public BooleanChecker() {
            super("Boolean", BooleanTypeFunction.INSTANCE, null);
        }
    }

    public static final class IntChecker extends ReturnTypeChecker {
        public static final IntChecker INSTANCE = new IntChecker();

        public IntChecker() {
            super("Int", IntTypeFunction.INSTANCE, null);
        }
    }

    public static final class UnitChecker extends ReturnTypeChecker {
        public static final UnitChecker INSTANCE = new UnitChecker();

        public UnitChecker() {
            super("Unit", UnitTypeFunction.INSTANCE, null);
        }
    }

    /**
     * Used by the nested singletons, which pass null as marker. It forwards name and selector to
     * the two-argument constructor.
     */
    public ReturnTypeChecker(String name, ah4 returnTypeSelector, jp2 marker) {
        this(name, returnTypeSelector);
    }

    @Override // c81
    public String a(ii4 functionDescriptor) {
        return c81.a.a(this, functionDescriptor);
    }

    @Override // c81
    public boolean b(ii4 functionDescriptor) {
        mi5.g(functionDescriptor, "functionDescriptor");
        // The selector receives vy2.j(functionDescriptor). For BooleanChecker that selector is
        // BooleanTypeFunction, which yields the n() type, and mi5.b tests that type against
        // getReturnType().
        return mi5.b(functionDescriptor.getReturnType(), this.returnTypeSelector.invoke(vy2.j(functionDescriptor)));
    }

    @Override // c81
    public String getDescription() {
        return this.description;
    }

    public ReturnTypeChecker(String name, ah4<? super jw5, ? extends ax5> returnTypeSelector) {
        this.name = name;
        // The cast fixes the wildcard selector to ah4<jw5, ax5> so that b() can call invoke with a
        // jw5.
        this.returnTypeSelector = (ah4<jw5, ax5>) returnTypeSelector;
        // For IntChecker this gives "must return Int".
        this.description = "must return " + name;
    }
}
