package unnamed

/**
 * An interface that represents a function with eight parameters.
 */
public interface EightArgFunction<P1, P2, P3, P4, P5, P6, P7, P8, R> : KFunctionRef<R>
