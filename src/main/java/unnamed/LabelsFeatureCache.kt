/*
 * Exposes the active labels as ClientLabels only while the email-labels feature needs no paywall,
 * and keeps an id lookup in step with them. The paywall Observable becomes a flow, and
 * flatMapLatest switches between the label service's active labels and an empty flow each time the
 * entitlement changes. Each emitted list rebuilds labelsById before it is shared. Because sharing
 * starts lazily, getLabelById finds nothing until labelsFlow has been collected. getLabelsState
 * hands the same shared flow to Rx callers.
 */
package unnamed

import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable

class LabelsFeatureCache(
        private val labelService: LabelService,
        featurePaywallHelper: FeaturePaywallHelper,
        private val sessionCoroutineScope: CoroutineScope
)  {
        private var labelsById: Map<Int, ClientLabel> = emptyMap()

       val labelsFlow: SharedFlow<List<ClientLabel>> =
                featurePaywallHelper.observePaywallRequired(
                                FeatureType.EMAIL_LABELS
                        ).map { !it }
                        .asFlow()
                        .flatMapLatest { hasFeature ->
                                if (hasFeature) {
                                        labelService.activeLabels.map { labels -> labels.map(Label::toClientLabel) }
                                } else {
                                        emptyFlow()
                                }
                        }
                        .onEach { labels -> labelsById = labels.associateBy { it.id } }
                        .shareIn(sessionCoroutineScope, SharingStarted.Lazily, 1)

        fun getLabelById(id: Int) = labelsById[id]

        fun getLabelsState(): Observable<List<ClientLabel>> =
                labelsFlow.asObservable(sessionCoroutineScope.coroutineContext)
}
