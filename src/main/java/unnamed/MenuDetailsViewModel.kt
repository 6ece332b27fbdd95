/*
 * Exposes menu details as data-bound fields: static details set the title field once from their
 * name, while observable details stream title and subtitle updates into the fields. The
 * subscriptions are held in a CompositeDisposable until onCleared disposes them.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import io.reactivex.rxkotlin.addTo

class MenuDetailsViewModel(
    medusaEventManager: SuiteEventManager,
    menuDetails: MenuDetails
) : ViewModel() {

    private val eventManager = medusaEventManager
    /**
     * This is taken from menuDetails.title, whereas titleState is filled from name or from
     * updates.
     */
    val title: String = menuDetails.title
    val titleState: ObservableField<String> = ObservableField("")
    val subtitleState: ObservableField<String> = ObservableField("")
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        when (menuDetails) {
            is StaticMenuDetails -> {
                titleState.set(menuDetails.name)
            }
            is ObservableMenuDetails -> {
                menuDetails.titleUpdates().observe {
                    titleState.set(it)
                }.addTo(disposables)

                menuDetails.subtitleUpdates().observe {
                    subtitleState.set(it)
                }.addTo(disposables)
            }
        }
    }

    /**
     * Disposing here stops the update subscriptions so they no longer write into the fields after
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun triggerEvent() {
        eventManager.sendEvent()
    }
}
