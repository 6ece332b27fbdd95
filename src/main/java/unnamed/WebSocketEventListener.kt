/*
 * Base for web socket event callbacks with empty default bodies, so subclasses override only the
 * events they handle; onFailure may receive a null response.
 */
package unnamed

abstract class WebSocketEventListener {

    open fun onOpen(webSocket: Intercepted, response: Response) {}

    open fun onTextMessage(webSocket: Intercepted, text: String) {}

    open fun onBinaryMessage(webSocket: Intercepted, bytes: ByteString) {}

    open fun onFailure(webSocket: Intercepted, t: Throwable, response: Response?) {}

    open fun onClosed(webSocket: Intercepted, code: Int, reason: String) {}

    open fun onClosing(webSocket: Intercepted, code: Int, reason: String) {}
}
