/*
 * Backs a message's warning banner. When the message carries a warning, creating the presenter
 * tracks a seen event with the folder type and the sender. Each action method forwards the
 * message, an action type and a banner kind to the listener supplied through the assisted factory.
 */
package unnamed

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class PhishingBannerPresenter @AssistedInject constructor(
  @Assisted private val uiMessage: UIMessage,
  @Assisted private val warningBannerActionListener: (Message, MessageBannerActionType, MessageWarningBanner) -> Unit,
  folderService: FolderService,
  medusaEventManager: MailEventReporter
) {

  private val disposables = CompositeDisposable()
  val isDangerous = uiMessage.message.isPhishing()
  val isSuspicious = uiMessage.message.isSuspicious()
  /**
   * Uses the last sender's address, or an empty string when there is none.
   */
  val sender = uiMessage.message.from.lastOrNull()?.email ?: ""
  private val message = uiMessage.message

  init {
    if (uiMessage.message.warningState() != null) {
      // No event is tracked when no listed folder matches the message's folderId, and errors are
      // only logged.
      folderService.firstFolders().subscribe(
        { folders ->
          folders.firstOrNull { it.id == uiMessage.message.folderId }?.let {
            medusaEventManager.trackWarningBannerIncomingMessageSeen(
              it.type.name,
              sender
            )
          }
        },
        {
          LoggerFactory.getLogger(PhishingBannerPresenter::class.java, "phishing-banner").error("Failed to get folders", it)
        }
      ).addTo(disposables)
    }
  }

  fun reportDangerous() =
    warningBannerActionListener(message, MessageBannerActionType.ReportDangerous, MessageWarningBanner.Phishing)

  /**
   * Unlike the other actions, the caller chooses the banner kind here.
   */
  fun markSafe(banner: MessageWarningBanner) =
    warningBannerActionListener(message, MessageBannerActionType.MarkSafe, banner)

  fun markSpam() = warningBannerActionListener(message, MessageBannerActionType.MarkSpam, MessageWarningBanner.Spam)

  fun markSuspicious() =
    warningBannerActionListener(message, MessageBannerActionType.MarkSuspicious, MessageWarningBanner.Suspicious)

  @AssistedFactory
  interface Factory {
    fun create(
      uiMessage: UIMessage,
      warningBannerActionListener: (Message, MessageBannerActionType, MessageWarningBanner) -> Unit
    ): PhishingBannerPresenter
  }
}
