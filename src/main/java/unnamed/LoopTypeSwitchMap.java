/*
 * Lookup table that turns a wgd constant's ordinal into a case number from 1 to 8, for switching
 * over the eight loop kinds listed. Any other constant's slot stays 0. The array is sized from
 * wgd.values() when the class loads.
 */
package unnamed;

public final class LoopTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$wgd = new int[wgd.values().length];

    static {
        // Each assignment has its own try. A constant missing at run time then raises
        // NoSuchFieldError for that entry only, and the other entries are still filled.
        try {
            $SwitchMap$unnamed$wgd[wgd.FOR_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wgd[wgd.FOR_IN_CONST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wgd[wgd.FOR_IN_LET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wgd[wgd.FOR_LET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wgd[wgd.FOR_OF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wgd[wgd.FOR_OF_CONST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wgd[wgd.FOR_OF_LET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$wgd[wgd.WHILE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
