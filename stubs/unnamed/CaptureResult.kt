// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO): called members only.
// The view hierarchy of one screen capture (the SDK's class sits in package unnamed here, as the
// first commit's sdk/pendo/io/capture/CaptureScreenJob.kt names it).
package unnamed

/** One line per view: its class, id and bounds on screen, indented by depth. */
class CaptureResult(val views: List<String> = emptyList())
