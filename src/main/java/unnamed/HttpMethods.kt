package unnamed

/**
 * Method names are compared case-sensitively, so only exact upper-case tokens match.
 */
public object HttpMethods {
    /**
     * Should an entity body be included in a request with this method?
     */
    @JvmStatic
    public fun permitsRequestBody(method: String): Boolean {
        // Every method except GET and HEAD may carry a body, including unknown or custom methods.
        return !(method == "GET" || method == "HEAD")
    }

    /**
     * Does the server require an entity body in a request
     * with this method?
     */
    @JvmStatic
    public fun requiresRequestBody(method: String): Boolean {
        return method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" || method == "REPORT"
    }

    /**
     * False only for PROPFIND; any other name, including GET, returns true.
     */
    public fun allowsBody(method: String): Boolean {
        return method != "PROPFIND"
    }

    public fun isPropFind(method: String): Boolean = method == "PROPFIND"
}
