package unnamed;

import android.net.Uri;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Locale;

/**
 * One plan of {@link FeatureSettingsInfo#getProductDetails()}, keyed by the plan's name: its
 * display name, whether it is bought or a trial, the features it grants (each with its
 * attributes, such as a count cap), where it is bought, and for a trial when it started and when
 * it ends (epoch milliseconds).
 */
public final class ProductDetails {
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("type")
    private ProductType type;
    @SerializedName("features")
    private List<Feature> features;
    @SerializedName("url")
    private String url;
    @SerializedName("startTime")
    private Long startTime;
    @SerializedName("expiryTime")
    private Long expiryTime;

    public String getDisplayName() {
        return displayName;
    }

    public ProductType getType() {
        return type;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    private Feature findFeature(String key) {
        if (features == null) {
            return null;
        }
        for (Feature feature : features) {
            if (key.equals(feature.getType())) {
                return feature;
            }
        }
        return null;
    }

    /** The feature's cap ({@link FeatureAttributes#getLimit()}), or null when the plan lists no cap for it. */
    public String featureValue(String key) {
        Feature feature = findFeature(key);
        return feature == null || feature.getAttrs() == null ? null : feature.getAttrs().getLimit();
    }

    /** True when the plan grants the feature, null when it doesn't list it. */
    public Boolean featureFlag(String key) {
        return findFeature(key) != null ? Boolean.TRUE : null;
    }

    /**
     * Where the plan is bought, with the screen that sent the user there and the app's brand as
     * query parameters; null when the plan has no address.
     */
    public String productUrl(String source, AppProduct product) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("source", source)
                .appendQueryParameter("product", product.name().toLowerCase(Locale.ROOT))
                .build()
                .toString();
    }

    /** The plan's end, or null when it doesn't end. */
    public Long getExpiryMillis() {
        return expiryTime;
    }

    /** What is left of the plan until its end (negative once it ended), or null when it doesn't end. */
    public Long getAgeMillis() {
        return expiryTime == null ? null : expiryTime - System.currentTimeMillis();
    }

    /** The plan's whole length, or null unless both its start and its end are known. */
    public Long getTtlMillis() {
        return startTime == null || expiryTime == null ? null : expiryTime - startTime;
    }

    public boolean isExpired() {
        return expiryTime != null && System.currentTimeMillis() > expiryTime;
    }

    public boolean isActive() {
        return !isExpired();
    }
}
