package unnamed

/** How a plan is held: bought, or as a time-limited trial of the product. */
enum class ProductType {
    PRODUCT,
    PRODUCT_TRIAL,
}
