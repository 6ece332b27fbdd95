package unnamed

import com.google.gson.annotations.SerializedName

public data class FeatureSettingsInfo(
        @SerializedName("currentPlan")
        val currentPlan: String? = null,
        @SerializedName("upgradablePlans")
        val upgradablePlans: List<String>? = null,
        @SerializedName("trialProduct")
        val trialProduct: String? = null,
        @SerializedName("effectivelyPaidUser")
        val effectivelyPaidUser: Boolean? = null,
        @SerializedName("featureSettings")
        val featureSettings: Map<String, FeatureSetting>,
        @SerializedName("productDetails")
        val productDetails: Map<String, ProductDetails>
) {

        /**
         * Returns the [FeatureSetting] for the [featureType].
         */
        fun getFeatureSetting(featureType: FeatureType): FeatureSetting? =
                featureSettings[featureType.value]

        /**
         * A null currentPlan matches no entry and yields null.
         */
        fun getCurrentProductDetails(): ProductDetails? = productDetails[currentPlan]

        /**
         * Returns the feature's value from the trial product while it is active,
         * otherwise from the current plan.
         */
        internal fun getFeatureValue(feature: FeatureType): String? {
                // The trial product is used only while isActive() holds. A missing or inactive
                // trial falls back to the current plan, and the result is null if neither has
                // details.
                return ((getTrialProductDetails()?.takeIf { it.isActive() }
                        ?: productDetails[currentPlan])?.featureValue(feature.value))
        }

        internal fun getProductName(plan: String): String? {
                // Null when plan has no entry in productDetails.
                return productDetails[plan]?.displayName
        }

        internal fun getProductUrl(plan: String, source: String, product: AppProduct): String? {
                // Null when plan has no entry. source and product go to productUrl unchanged.
                return productDetails[plan]?.productUrl(source, product)
        }

        internal fun getTrialProductDetails(): ProductDetails? {
                // Null when there is no trial product or it has no entry.
                return trialProduct?.let { productDetails[it] }
        }

        /**
         * Is this feature user can enable.
         */
        public fun isFeatureEnabled(featureType: FeatureType): Boolean =
                getFeatureSetting(featureType)?.isEnabled() ?: false

        internal fun isProductFeatureEnabled(feature: FeatureType): Boolean {
                // Checks the current plan only, with no trial fallback. A missing plan or flag
                // gives false.
                return getCurrentProductDetails()?.featureFlag(feature.value) ?: false
        }

        /**
         * Is a feature available for Users' plan to enable.
         */
        public fun isFeatureAvailable(featureType: FeatureType): Boolean {
                // A missing setting counts as unavailable, and isAvailable is called only on a
                // non-null setting.
                return getFeatureSetting(featureType).run { this != null && isAvailable() }
        }
}
