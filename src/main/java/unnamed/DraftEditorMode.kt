package unnamed

/** The editor a draft of the open thread is reopened in (ThreadMessageAdapter's draft rows). */
enum class DraftEditorMode {
    AdvancedTracking,
    CampaignMode,
    EmailDesigner
}
