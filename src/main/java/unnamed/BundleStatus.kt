package unnamed

/**
 * Bundle and order states; the customer database stores the constant names as text
 * (BundleDaoImpl's converters).
 */
enum class BundleStatus { Active, Suspended, Deleted }

enum class OrderStatus { Active, Suspended, Deleted, Unknown }
