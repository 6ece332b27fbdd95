/*
 * Builds a connection handle from a message connection and its dispatcher.
 */
package unnamed

fun createConnection(
    connection: MessageConnection,
    dispatcher: MessageDispatcher
): ConnectionHandle =
    ConnectionImpl2(
        connection,
        dispatcher
    )
