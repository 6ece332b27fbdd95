/*
 * Interface for script runtime values. Each value can take a named function call with a context
 * and arguments, expose string, number and boolean views and an iterator, and copy itself. Shared
 * constants provide single null, undefined, boolean, control-flow and empty-string instances.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public interface ScriptValue {
    /**
     * Null value
     */
    ScriptValue NULL = new NullValue();

    /**
     * Undefined value
     */
    ScriptValue UNDEFINED = new UndefinedValue();

    ScriptValue call(String functionName, ScriptContext context, List<ScriptValue> args);

    String getString();

    Double getNumber();

    Boolean getBoolean();

    ScriptValue copy();

    Iterator<ScriptValue> getIterator();

    ScriptValue TRUE = new BooleanValue(true);
    ScriptValue FALSE = new BooleanValue(false);
    ScriptValue RETURN = new ControlFlowValue("return");
    ScriptValue BREAK = new ControlFlowValue("break");
    ScriptValue CONTINUE = new ControlFlowValue("continue");
    ScriptValue EMPTY_STRING = new StringValue("");
}
