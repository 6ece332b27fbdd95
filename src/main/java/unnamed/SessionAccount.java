package unnamed;

/**
 * The signed-in account behind a session, whether a mailbox (MainComponent) or a customer
 * (CustomerComponent): what the account screens show of it.
 */
public interface SessionAccount {
    /** The address the account signed in with. */
    String getUserName();

    /** The domain of that address; "" when it has none. */
    String getPrimaryDomain();

    /** The account's details as last fetched, or null before the first fetch. */
    AccountInfo getAccountInfo();
}
