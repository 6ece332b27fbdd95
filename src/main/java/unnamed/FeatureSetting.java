package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The account's state of one feature, an entry of {@link FeatureSettingsInfo#getFeatureSettings()}
 * keyed by {@link FeatureType#getValue()}: whether the plan makes it available, whether it is
 * switched on, whether the user may change it, and how much of its cap was used.
 */
public final class FeatureSetting {
    @SerializedName("available")
    private boolean available;
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("locked")
    private boolean locked;
    @SerializedName("readOnly")
    private boolean readOnly;
    @SerializedName("subscriptionType")
    private String subscriptionType;
    @SerializedName("planId")
    private String planId;
    @SerializedName("usage")
    private String usage;

    /** The account's plan includes the feature. */
    public boolean isAvailable() {
        return available;
    }

    /** The feature is switched on for the account. */
    public boolean isEnabled() {
        return enabled;
    }

    /** The user may not change the feature's state. */
    public boolean getLocked() {
        return locked;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    /** The {@link ProductType} name of the plan that grants the feature. */
    public String getSubscriptionType() {
        return subscriptionType;
    }

    /** The plan that grants the feature. */
    public String getPlanId() {
        return planId;
    }

    /** How much of the feature's cap was used (a count), or null when it is not counted. */
    public String getUsage() {
        return usage;
    }
}
