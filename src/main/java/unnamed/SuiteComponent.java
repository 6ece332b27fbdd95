package unnamed;

/**
 * A graph that the suite's screens run in: a mailbox's (MainComponent) or a customer bundle's
 * (MailPitchComponent). Each reports its events through its own SuiteEventManager.
 */
public interface SuiteComponent {
    SuiteEventManager getLogger();
}
