/*
 * Maps feature settings to the current plan name, returning an empty string when the plan is null.
 */
package to.go.bratanix.storage

import unnamed.FeatureSettingsInfo

class PlanNameExtractor : Function1<FeatureSettingsInfo, String> {
  override fun invoke(featureSettings: FeatureSettingsInfo) : String {
    return featureSettings.currentPlan ?: ""
  }
}
