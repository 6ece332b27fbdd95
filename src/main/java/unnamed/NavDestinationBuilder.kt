/*
 * Collects a label, arguments, deep links and actions for a destination, then build creates it
 * through createDestination and copies them in. The secondary constructor derives the id, route
 * pattern and arguments from the route class serializer, while the primary one takes the id and
 * route directly.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Builder to construct a [Destination].
 */
public open class NavDestinationBuilder<out D : Destination> internal constructor(
    public val navigator: Navigator<out D>,
    public val id: Int,
    public val route: String?
) {
    public var label: CharSequence? = null

    private var deepLinks: MutableList<DeepLink> = mutableListOf()

    private var arguments: MutableMap<String, Argument> = mutableMapOf()

    private var actions: MutableMap<Int, Action> = mutableMapOf()

    private lateinit var typeMap: Map<KType, ArgumentType<*>>

    /**
     * Derives the id, the route pattern and the arguments from the serializer of [route];
     * without a [route] the id is -1 and there is no route pattern.
     */
    public constructor(
        navigator: Navigator<out D>,
        route: KClass<*>?,
        typeMap: Map<KType, @JvmSuppressWildcards ArgumentType<*>>
    ) : this(
        navigator,
        route?.serializer()?.generateHashCode() ?: -1,
        route?.serializer()?.generateRoutePattern(typeMap)
    ) {
        // Arguments are keyed by name, so when a name repeats the last argument wins.
        if (route != null) {
            for (namedArgument in route.serializer().generateNavArguments(typeMap)) {
                arguments[namedArgument.name] = namedArgument.argument
            }
        }
        this.typeMap = typeMap
    }

    public open fun build(): D {
        val destination = createDestination()
        destination.label = label
        for ((argumentName, argument) in arguments) {
            destination.addArgument(argumentName, argument)
        }
        for (deepLink in deepLinks) {
            destination.addDeepLink(deepLink)
        }
        for ((actionId, action) in actions) {
            destination.putAction(actionId, action)
        }
        // The route is set only when present; otherwise the destination keeps whatever route it
        // was created with.
        route?.let {
            destination.route = it
        }
        // An id of -1 marks a builder without an id, so the destination keeps the id it was
        // created with.
        if (id != -1) {
            destination.id = id
        }
        return destination
    }

    public fun deepLink(navDeepLink: DeepLink) {
        deepLinks.add(navDeepLink)
    }

    /**
     * Open so a subclass can create the destination another way; build calls it before copying
     * anything in.
     */
    public open fun createDestination(): D {
        return navigator.createDestination()
    }
}
