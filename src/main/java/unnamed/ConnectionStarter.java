/*
 * On start, builds a PatternLayout from this encoder's context, pattern and header flag, starts
 * it, and installs it before the superclass start runs.
 */
package unnamed;

public class ConnectionStarter extends PatternLayoutEncoderBase<ILoggingEvent> {
    @Override
    public void start() {
        PatternLayout patternLayout = new PatternLayout();
        patternLayout.setContext(context);
        patternLayout.setPattern(getPattern());
        patternLayout.setOutputPatternAsHeader(outputPatternAsHeader);
        patternLayout.start();
        layout = patternLayout;
        super.start();
    }
}
