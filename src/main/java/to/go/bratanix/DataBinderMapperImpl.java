/*
 * Turns an inflated layout's root view into its typed data-binding object, and answers the reverse
 * lookups that the androidx data-binding runtime asks a DataBinderMapper for. A layout resource id
 * is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a compact local id from 1 to 119.
 * getDataBinder then splits that id into blocks of 50 and hands it to one of three group methods,
 * each of which checks the view's tag string before it constructs the binding. LayoutTags runs the
 * other way, from tag string to resource id, and VariableNames turns a numeric binding-variable id
 * into its name. The three tables, the LAYOUT_ constants and the switch cases all describe the
 * same 119 layouts, and a layout must be edited in every one of them together.
 */
package to.go.bratanix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import email.titan.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AddFolderInputBindingImpl;
import unnamed.AddFolderItemBinding;
import unnamed.AddGmailCollapsedLayoutBinding;
import unnamed.AddGmailExpandedLayoutBinding;
import unnamed.AdvancedTrackingDetailPageBinding;
import unnamed.AliasAdapterItemBinding;
import unnamed.AlternateEmailActivityBinding;
import unnamed.AppointmentBookingPaywallContentBinding;
import unnamed.AppointmentBindingImpl;
import unnamed.AboutActivityBinding;
import unnamed.ActionItemBinding;
import unnamed.ActivityFeedbackBinding;
import unnamed.AttachmentItemViewBinding;
import unnamed.AttachmentTrackingDownloadPaywallStripBinding;
import unnamed.AttachmentTrackingPaywallContentBinding;
import unnamed.AttachmentTrackingPaywallStripBinding;
import unnamed.AttendeeHeaderViewBinding;
import unnamed.AttendeeItemViewBinding;
import unnamed.AutoDeleteMessageBinding;
import unnamed.AutoStartFragmentBinding;
import unnamed.AvatarMenuItemBinding;
import unnamed.BannerButtonBinding;
import unnamed.BannerLayoutBinding;
import unnamed.BaseResetPasswordHelperBinding;
import androidx.databinding.DataBindingComponent;
import unnamed.BoundFragment;
import unnamed.CalendarEventBinding;
import unnamed.CalendarEventWithDateBinding;
import unnamed.CalendarFragmentBinding;
import unnamed.CalendarScreenBinding;
import unnamed.CalendarFragmentBindingImpl;
import unnamed.CalendarInviteBinding;
import unnamed.CalendarItemBinding;
import unnamed.CalendarItemBindingImpl;
import unnamed.ChangeCategoryDialogBinding;
import unnamed.ClientTrialBinding;
import unnamed.ComposeFragmentBindingImpl;
import unnamed.ContactItemBinding;
import unnamed.ConversationViewAlertDialogBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import unnamed.DialogProgressBinding;
import unnamed.DialogSettingWebmailLayoutBinding;
import unnamed.DialogSignatureDesignerNudgeBinding;
import unnamed.DrawerImageItemBinding;
import unnamed.DrawerReferralItemBinding;
import unnamed.DrawerReportItemBinding;
import unnamed.DrawerTextItemBinding;
import unnamed.EmailTemplateFragmentBinding;
import unnamed.EmailTemplatePaywallContentBinding;
import unnamed.EventRepeatBinding;
import unnamed.FeatureAdvanceAntivirusPaywallBinding;
import unnamed.FeatureAdvanceTrackingPaywallBinding;
import unnamed.FeaturePaywallBinding;
import unnamed.FolderItemBinding;
import unnamed.FollowupReminderDialogBinding;
import unnamed.ForgotPasswordFragmentBinding;
import unnamed.FragmentTwoFaBinding;
import unnamed.GifPaywallContentBinding;
import unnamed.GlobalReceiptsMenuItemBinding;
import unnamed.GlobalReceiptsScreenBinding;
import unnamed.GmailFolderItemBinding;
import unnamed.GmailLinkFailedBannerBinding;
import unnamed.GodaddyLoginFragmentBinding;
import unnamed.MainScreenBinding;
import unnamed.ItemReadRecipientBinding;
import unnamed.LabelChipBinding;
import unnamed.LabelItemBinding;
import unnamed.LayoutLoadingTextBinding;
import unnamed.LayoutMailScheduledBinding;
import unnamed.LoadingConversationViewDialogBindingImpl;
import unnamed.LoadingDialogBinding;
import unnamed.LoginActivityBindingImpl;
import unnamed.LoginErrorAlertDialogBinding;
import unnamed.LogoutPromptBinding;
import unnamed.MailPitchFragmentBinding;
import unnamed.ManageAccountItemBinding;
import unnamed.ManageCustomerItemBinding;
import unnamed.ManageGmailItemBinding;
import unnamed.MessageActivityBinding;
import unnamed.MessageFooterItemViewBinding;
import unnamed.MessageHeaderItemBindingImpl;
import unnamed.MessageItemBinding;
import unnamed.MessagePartialItemViewBinding;
import unnamed.MoveToFolderAlertDialogBinding;
import unnamed.MoveToFolderItemViewBinding;
import unnamed.NavBarHeaderItemBinding;
import unnamed.NeoLoginActivityBinding;
import unnamed.NeoSiteFragmentBinding;
import unnamed.NeoSiteNavbarFeedbackBinding;
import unnamed.NeoSiteNavbarShareBinding;
import unnamed.NoCalendarEventBinding;
import unnamed.NotificationSettingsBinding;
import unnamed.PickDateTimeBinding;
import unnamed.ReceiptItemViewBinding;
import unnamed.ScanStatusLayoutBinding;
import unnamed.SchedulePaywallContentBinding;
import unnamed.ScheduleSendDialogBinding;
import unnamed.ScheduleTimePaywallItemBinding;
import unnamed.SearchActivityBinding;
import unnamed.SettingsActivityBinding;
import unnamed.SignatureItemBinding;
import unnamed.SmartWritePaywallContentBinding;
import unnamed.SwitchAccountDialogFragmentBinding;
import unnamed.SwitchAccountItemBinding;
import unnamed.SwitchSignatureDialogBinding;
import unnamed.SwitchSiteItemBinding;
import unnamed.ThreadItemViewBinding;
import unnamed.ThreadsEmptyViewBinding;
import unnamed.ThreadListBinding;
import unnamed.ThreadsUtilityLayoutBinding;
import unnamed.TrackedInfoItemViewBinding;
import unnamed.TrackingInfoEmptyStateBinding;
import unnamed.TrackingInfoItemUserViewBinding;
import unnamed.UpgradeButtonBinding;
import unnamed.UpgradePlanBinding;
import unnamed.UpgradePlanFeatureListBinding;
import unnamed.UpgradePlanFeaturelistLandscapeBinding;
import unnamed.UpgradePlanInitiateBinding;
import unnamed.UpgradePlanRedirectBinding;
import unnamed.UpgradePlanSuccessfulBinding;
import unnamed.ViewFullMsgBinding;
import unnamed.ViewSearchSuggestionBinding;

/**
 * Registers each bound layout of this package with the data-binding runtime by overriding the
 * DataBinderMapper lookups. All lookup state is static and is filled once in static initializers,
 * so instances hold no fields of their own and any number of them give identical answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1, not 0. SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as "not a layout of this mapper", so an id of 0 here would make about_activity
   * unreachable.
   */
  private static final int LAYOUT_ABOUTACTIVITY = 1;

  private static final int LAYOUT_ACTIONITEM = 2;

  private static final int LAYOUT_ACTIVITYAPPAUTOSTART = 3;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 4;

  /**
   * Ids follow the alphabetical order of the layout names, each one above the last with no gaps.
   * getDataBinder's block-of-50 routing depends on that density, so a layout inserted mid-list
   * renumbers everything after it and can move a neighbour across a group boundary, forcing its
   * case into another method.
   */
  private static final int LAYOUT_ADDFOLDERINPUT = 5;

  private static final int LAYOUT_ADDFOLDERITEM = 6;

  private static final int LAYOUT_ADDGMAILCOLLAPSEDLAYOUT = 7;

  private static final int LAYOUT_ADDGMAILEXPANDEDLAYOUT = 8;

  private static final int LAYOUT_ADVANCEDTRACKINGDETAILPAGE = 9;

  private static final int LAYOUT_ALIASADAPTERITEM = 10;

  private static final int LAYOUT_ALTERNATEEMAILACTIVITY = 11;

  private static final int LAYOUT_APPOINTMENTBOOKINGPAYWALLCONTENT = 12;

  private static final int LAYOUT_ATTACHMENTITEMVIEW = 13;

  private static final int LAYOUT_ATTACHMENTTRACKINGDOWNLOADPAYWALLSTRIP = 14;

  private static final int LAYOUT_ATTACHMENTTRACKINGPAYWALLCONTENT = 15;

  private static final int LAYOUT_ATTACHMENTTRACKINGPAYWALLSTRIP = 16;

  private static final int LAYOUT_ATTENDEEHEADERVIEW = 17;

  private static final int LAYOUT_ATTENDEEITEMVIEW = 18;

  private static final int LAYOUT_AUTODELETEMESSAGE = 19;

  private static final int LAYOUT_AVATARMENUITEM = 20;

  private static final int LAYOUT_BANNERBUTTON = 21;

  private static final int LAYOUT_BANNERLAYOUT = 22;

  private static final int LAYOUT_BASERESETPASSWORDHELPER = 23;

  private static final int LAYOUT_CALENDAREVENT = 24;

  /**
   * The name ends in activtiy, and that exact spelling repeats in the R.layout field, the lookup
   * put, the tag literal and the LayoutTags key. All of them must stay character-for-character
   * identical for the lookup and the tag check to match.
   */
  private static final int LAYOUT_CALENDAREVENTDETAILACTIVTIY = 25;

  private static final int LAYOUT_CALENDAREVENTWITHDATE = 26;

  private static final int LAYOUT_CALENDARFRAGMENT = 27;

  private static final int LAYOUT_CALENDARINVITE = 28;

  private static final int LAYOUT_CALENDARITEM = 29;

  private static final int LAYOUT_CALENDARREMINDERTIMEDIALOG = 30;

  private static final int LAYOUT_CHANGECATEGORYDIALOG = 31;

  private static final int LAYOUT_CLIENTTRIAL = 32;

  private static final int LAYOUT_COMPOSERACTIVITY = 33;

  private static final int LAYOUT_CONTACTITEM = 34;

  private static final int LAYOUT_CONVERSATIONVIEWALERTDIALOG = 35;

  private static final int LAYOUT_CREATEEVENTACTIVITY = 36;

  private static final int LAYOUT_CREATEEVENTADDGUESTFRAGMENT = 37;

  private static final int LAYOUT_CREATEEVENTREPEATCUSTOMFRAGMENT = 38;

  private static final int LAYOUT_CREATEEVENTREPEATFRAGMENT = 39;

  private static final int LAYOUT_DIALOGPROGRESS = 40;

  private static final int LAYOUT_DIALOGSETTINGWEBMAILLAYOUT = 41;

  private static final int LAYOUT_DIALOGSIGNATUREDESIGNERNUDGE = 42;

  private static final int LAYOUT_DRAWERIMAGEITEM = 43;

  private static final int LAYOUT_DRAWERREFERRALITEM = 44;

  private static final int LAYOUT_DRAWERREPORTITEM = 45;

  private static final int LAYOUT_DRAWERTEXTITEM = 46;

  private static final int LAYOUT_EMAILTEMPLATEFRAGMENT = 47;

  private static final int LAYOUT_EMAILTEMPLATEPAYWALLCONTENT = 48;

  private static final int LAYOUT_FEATUREADVANCEANTIVIRUSPAYWALL = 49;

  /**
   * 50 is the last id of the first block, since (50 - 1) / 50 = 0. That is why
   * feature_advance_tracking_paywall is built by createBindingFirstGroup, and its case has to stay
   * there.
   */
  private static final int LAYOUT_FEATUREADVANCETRACKINGPAYWALL = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1 routes it to createBindingSecondGroup, whose
   * first case is this constant.
   */
  private static final int LAYOUT_FEATUREPAYWALL = 51;

  private static final int LAYOUT_FOLDERITEM = 52;

  private static final int LAYOUT_FOLLOWUPREMINDERDIALOG = 53;

  private static final int LAYOUT_FORGOTPASSWORDFRAGMENT = 54;

  private static final int LAYOUT_FRAGMENTTWOFA = 55;

  private static final int LAYOUT_GIFPAYWALLCONTENT = 56;

  private static final int LAYOUT_GLOBALRECEIPTSMENUITEM = 57;

  private static final int LAYOUT_GLOBALRECEIPTSSCREEN = 58;

  private static final int LAYOUT_GMAILFOLDERITEM = 59;

  private static final int LAYOUT_GMAILLINKFAILEDBANNER = 60;

  private static final int LAYOUT_GODADDYLOGINFRAGMENT = 61;

  private static final int LAYOUT_HOMEACTIVITY = 62;

  private static final int LAYOUT_ITEMREADRECIPIENT = 63;

  private static final int LAYOUT_LABELCHIP = 64;

  private static final int LAYOUT_LABELITEM = 65;

  private static final int LAYOUT_LAYOUTLOADINGTEXT = 66;

  private static final int LAYOUT_LAYOUTMAILSCHEDULED = 67;

  private static final int LAYOUT_LOADINGCONVERSATIONVIEWDIALOG = 68;

  private static final int LAYOUT_LOADINGDIALOG = 69;

  private static final int LAYOUT_LOGINACTIVITY = 70;

  private static final int LAYOUT_LOGINERRORALERTDIALOG = 71;

  private static final int LAYOUT_LOGOUTPROMPT = 72;

  private static final int LAYOUT_MAILPITCHFRAGMENT = 73;

  private static final int LAYOUT_MANAGEACCOUNTITEM = 74;

  private static final int LAYOUT_MANAGECUSTOMERITEM = 75;

  private static final int LAYOUT_MANAGEGMAILITEM = 76;

  private static final int LAYOUT_MESSAGEACTIVITY = 77;

  private static final int LAYOUT_MESSAGEFOOTERITEMVIEW = 78;

  private static final int LAYOUT_MESSAGEHEADERITEMVIEW = 79;

  private static final int LAYOUT_MESSAGEITEMVIEW = 80;

  private static final int LAYOUT_MESSAGEPARTIALITEMVIEW = 81;

  private static final int LAYOUT_MOVETOFOLDERALERTDIALOG = 82;

  private static final int LAYOUT_MOVETOFOLDERITEMVIEW = 83;

  private static final int LAYOUT_NAVBARHEADERITEM = 84;

  private static final int LAYOUT_NEOLOGINACTIVITY = 85;

  private static final int LAYOUT_NEOSITEFRAGMENT = 86;

  private static final int LAYOUT_NEOSITENAVBARFEEDBACK = 87;

  private static final int LAYOUT_NEOSITENAVBARSHARE = 88;

  private static final int LAYOUT_NOCALENDAREVENT = 89;

  private static final int LAYOUT_PICKDATETIME = 90;

  private static final int LAYOUT_RECEIPTITEMVIEW = 91;

  private static final int LAYOUT_SCANSTATUSLAYOUT = 92;

  private static final int LAYOUT_SCHEDULEPAYWALLCONTENT = 93;

  private static final int LAYOUT_SCHEDULESENDDIALOG = 94;

  private static final int LAYOUT_SCHEDULETIMEPAYWALLITEM = 95;

  private static final int LAYOUT_SEARCHACTIVITY = 96;

  private static final int LAYOUT_SETTINGSACTIVITY = 97;

  private static final int LAYOUT_SIGNATUREITEM = 98;

  private static final int LAYOUT_SMARTWRITEPAYWALLCONTENT = 99;

  /**
   * 100 is the top of the second block. (100 - 1) / 50 = 1, so switch_account_dialog_fragment is
   * still handled by createBindingSecondGroup, even though its neighbour switch_account_item is
   * not.
   */
  private static final int LAYOUT_SWITCHACCOUNTDIALOGFRAGMENT = 100;

  /**
   * 101 starts the third block, because (101 - 1) / 50 = 2.
   */
  private static final int LAYOUT_SWITCHACCOUNTITEM = 101;

  private static final int LAYOUT_SWITCHSIGNATUREDIALOG = 102;

  private static final int LAYOUT_SWITCHSITEITEM = 103;

  private static final int LAYOUT_THREADITEMVIEW = 104;

  private static final int LAYOUT_THREADSEMPTYVIEW = 105;

  private static final int LAYOUT_THREADSFRAGMENT = 106;

  private static final int LAYOUT_THREADSUTILITYLAYOUT = 107;

  private static final int LAYOUT_TRACKEDINFOITEMVIEW = 108;

  private static final int LAYOUT_TRACKINGINFOEMPTYSTATE = 109;

  private static final int LAYOUT_TRACKINGINFOITEMUSERVIEW = 110;

  private static final int LAYOUT_UPGRADEBUTTON = 111;

  private static final int LAYOUT_UPGRADEPLAN = 112;

  private static final int LAYOUT_UPGRADEPLANFEATURELIST = 113;

  private static final int LAYOUT_UPGRADEPLANFEATURELISTLANDSCAPE = 114;

  private static final int LAYOUT_UPGRADEPLANINITIATE = 115;

  private static final int LAYOUT_UPGRADEPLANREDIRECT = 116;

  private static final int LAYOUT_UPGRADEPLANSUCCESSFUL = 117;

  private static final int LAYOUT_VIEWFULLMSG = 118;

  /**
   * 119 is the highest id, and it matches the initial capacities of INTERNAL_LAYOUT_ID_LOOKUP and
   * LayoutTags.layoutIdsByTag. A layout added as 120 would still route to block 2, since (120 - 1)
   * / 50 = 2. An id of 151 would yield block 3, which getDataBinder has no case for, so that
   * layout would get a null binding.
   */
  private static final int LAYOUT_VIEWSEARCHSUGGESTION = 119;

  /**
   * Maps R.layout resource ids, which are not small consecutive numbers, to the dense LAYOUT_ ids
   * used as switch labels. The table is public and mutable, so anything that puts into it changes
   * what getDataBinder recognizes, and a key put twice keeps only the last value. The 119 is only
   * an initial capacity.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(119);

  static {
    // Each put pairs one resource id with its constant. A layout left out of this block is never
    // bound by getDataBinder even if it has a case below, because the lookup returns 0 for it and
    // the method returns null before any switch runs.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_activity, LAYOUT_ABOUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_item, LAYOUT_ACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_auto_start, LAYOUT_ACTIVITYAPPAUTOSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_folder_input, LAYOUT_ADDFOLDERINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_folder_item, LAYOUT_ADDFOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_gmail_collapsed_layout, LAYOUT_ADDGMAILCOLLAPSEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_gmail_expanded_layout, LAYOUT_ADDGMAILEXPANDEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.advanced_tracking_detail_page, LAYOUT_ADVANCEDTRACKINGDETAILPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alias_adapter_item, LAYOUT_ALIASADAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alternate_email_activity, LAYOUT_ALTERNATEEMAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_booking_paywall_content, LAYOUT_APPOINTMENTBOOKINGPAYWALLCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_item_view, LAYOUT_ATTACHMENTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_tracking_download_paywall_strip, LAYOUT_ATTACHMENTTRACKINGDOWNLOADPAYWALLSTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_tracking_paywall_content, LAYOUT_ATTACHMENTTRACKINGPAYWALLCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attachment_tracking_paywall_strip, LAYOUT_ATTACHMENTTRACKINGPAYWALLSTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendee_header_view, LAYOUT_ATTENDEEHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendee_item_view, LAYOUT_ATTENDEEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_delete_message, LAYOUT_AUTODELETEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avatar_menu_item, LAYOUT_AVATARMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_button, LAYOUT_BANNERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_layout, LAYOUT_BANNERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_reset_password_helper, LAYOUT_BASERESETPASSWORDHELPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_event, LAYOUT_CALENDAREVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_event_detail_activtiy, LAYOUT_CALENDAREVENTDETAILACTIVTIY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_event_with_date, LAYOUT_CALENDAREVENTWITHDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_fragment, LAYOUT_CALENDARFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_invite, LAYOUT_CALENDARINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_item, LAYOUT_CALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_reminder_time_dialog, LAYOUT_CALENDARREMINDERTIMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_category_dialog, LAYOUT_CHANGECATEGORYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.client_trial, LAYOUT_CLIENTTRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.composer_activity, LAYOUT_COMPOSERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_item, LAYOUT_CONTACTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_view_alert_dialog, LAYOUT_CONVERSATIONVIEWALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_event_activity, LAYOUT_CREATEEVENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_event_add_guest_fragment, LAYOUT_CREATEEVENTADDGUESTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_event_repeat_custom_fragment, LAYOUT_CREATEEVENTREPEATCUSTOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_event_repeat_fragment, LAYOUT_CREATEEVENTREPEATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_setting_webmail_layout, LAYOUT_DIALOGSETTINGWEBMAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_signature_designer_nudge, LAYOUT_DIALOGSIGNATUREDESIGNERNUDGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_image_item, LAYOUT_DRAWERIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_referral_item, LAYOUT_DRAWERREFERRALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_report_item, LAYOUT_DRAWERREPORTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_text_item, LAYOUT_DRAWERTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.email_template_fragment, LAYOUT_EMAILTEMPLATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.email_template_paywall_content, LAYOUT_EMAILTEMPLATEPAYWALLCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_advance_antivirus_paywall, LAYOUT_FEATUREADVANCEANTIVIRUSPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_advance_tracking_paywall, LAYOUT_FEATUREADVANCETRACKINGPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feature_paywall, LAYOUT_FEATUREPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_item, LAYOUT_FOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.followup_reminder_dialog, LAYOUT_FOLLOWUPREMINDERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_password_fragment, LAYOUT_FORGOTPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_two_fa, LAYOUT_FRAGMENTTWOFA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gif_paywall_content, LAYOUT_GIFPAYWALLCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.global_receipts_menu_item, LAYOUT_GLOBALRECEIPTSMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.global_receipts_screen, LAYOUT_GLOBALRECEIPTSSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gmail_folder_item, LAYOUT_GMAILFOLDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gmail_link_failed_banner, LAYOUT_GMAILLINKFAILEDBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.godaddy_login_fragment, LAYOUT_GODADDYLOGINFRAGMENT);
    // Worked routing: home_activity resolves to 62, and (62 - 1) / 50 = 1, so a view of this
    // layout is handled by createBindingSecondGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity, LAYOUT_HOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_recipient, LAYOUT_ITEMREADRECIPIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.label_chip, LAYOUT_LABELCHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.label_item, LAYOUT_LABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_loading_text, LAYOUT_LAYOUTLOADINGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mail_scheduled, LAYOUT_LAYOUTMAILSCHEDULED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_conversation_view_dialog, LAYOUT_LOADINGCONVERSATIONVIEWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_dialog, LAYOUT_LOADINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_error_alert_dialog, LAYOUT_LOGINERRORALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.logout_prompt, LAYOUT_LOGOUTPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_pitch_fragment, LAYOUT_MAILPITCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_account_item, LAYOUT_MANAGEACCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_customer_item, LAYOUT_MANAGECUSTOMERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_gmail_item, LAYOUT_MANAGEGMAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_activity, LAYOUT_MESSAGEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_footer_item_view, LAYOUT_MESSAGEFOOTERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_header_item_view, LAYOUT_MESSAGEHEADERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_item_view, LAYOUT_MESSAGEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_partial_item_view, LAYOUT_MESSAGEPARTIALITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.move_to_folder_alert_dialog, LAYOUT_MOVETOFOLDERALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.move_to_folder_item_view, LAYOUT_MOVETOFOLDERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_bar_header_item, LAYOUT_NAVBARHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.neo_login_activity, LAYOUT_NEOLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.neo_site_fragment, LAYOUT_NEOSITEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.neo_site_navbar_feedback, LAYOUT_NEOSITENAVBARFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.neo_site_navbar_share, LAYOUT_NEOSITENAVBARSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_calendar_event, LAYOUT_NOCALENDAREVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pick_date_time, LAYOUT_PICKDATETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.receipt_item_view, LAYOUT_RECEIPTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_status_layout, LAYOUT_SCANSTATUSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_paywall_content, LAYOUT_SCHEDULEPAYWALLCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_send_dialog, LAYOUT_SCHEDULESENDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.schedule_time_paywall_item, LAYOUT_SCHEDULETIMEPAYWALLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_activity, LAYOUT_SEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_activity, LAYOUT_SETTINGSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_item, LAYOUT_SIGNATUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_write_paywall_content, LAYOUT_SMARTWRITEPAYWALLCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_account_dialog_fragment, LAYOUT_SWITCHACCOUNTDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_account_item, LAYOUT_SWITCHACCOUNTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_signature_dialog, LAYOUT_SWITCHSIGNATUREDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_site_item, LAYOUT_SWITCHSITEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.thread_item_view, LAYOUT_THREADITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.threads_empty_view, LAYOUT_THREADSEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.threads_fragment, LAYOUT_THREADSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.threads_utility_layout, LAYOUT_THREADSUTILITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracked_info_item_view, LAYOUT_TRACKEDINFOITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_info_empty_state, LAYOUT_TRACKINGINFOEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tracking_info_item_user_view, LAYOUT_TRACKINGINFOITEMUSERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_button, LAYOUT_UPGRADEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_plan, LAYOUT_UPGRADEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_plan_feature_list, LAYOUT_UPGRADEPLANFEATURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_plan_featurelist_landscape, LAYOUT_UPGRADEPLANFEATURELISTLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_plan_initiate, LAYOUT_UPGRADEPLANINITIATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_plan_redirect, LAYOUT_UPGRADEPLANREDIRECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_plan_successful, LAYOUT_UPGRADEPLANSUCCESSFUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_full_msg, LAYOUT_VIEWFULLMSG);
    // This last put covers id 119. The puts here, the LAYOUT_ constants, the switch cases and the
    // LayoutTags entries each number 119, and those counts have to stay equal for every tag to
    // round-trip between the tables.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_suggestion, LAYOUT_VIEWSEARCHSUGGESTION);
  }

  /**
   * Returns a new list on each call, holding a single fresh instance of the androidx base adapters
   * DataBinderMapperImpl. That is the only other mapper this one names as a dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single entry added below. A second dependency would simply
    // make the list grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because this class has the same simple name,
    // DataBinderMapperImpl. An import of the library class would clash with the class being
    // declared here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding-variable id to its name through VariableNames. An id with no entry, such as
   * a negative id or one above 35, yields null from SparseArray.get rather than an exception.
   */
  @Override
  public String getVariableName(int variableId) {
    return VariableNames.variableNames.get(variableId);
  }

  /**
   * Builds the typed binding for a single root view. It returns null when layoutId is not in
   * INTERNAL_LAYOUT_ID_LOOKUP and throws RuntimeException when a known layout's view has no tag.
   * Otherwise it delegates to the group method for the id's block, which returns the binding or
   * throws IllegalArgumentException on a tag naming another layout. Example: R.layout.label_chip
   * looks up 64, (64 - 1) / 50 = 1, and createBindingSecondGroup returns a LabelChipBinding if the
   * tag is layout/label_chip_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put into the table gives 0, the SparseIntArray default for a
    // missing key. No LAYOUT_ constant is 0, so that value skips the branch and falls through to
    // the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The view is only dereferenced inside this branch. A null view passed with an unknown
    // layoutId therefore returns null instead of failing, but with a known id the view must be
    // non-null.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the group method compares the same object that
      // was null-checked here.
      final Object tag = view.getTag();
      // Checking for null here, before the group switch, gives a missing tag its own
      // RuntimeException message. Without it, the group methods' equals calls on the string
      // literal would still fail, but they would report the view as having an invalid tag with
      // "Received: null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split over three methods, 50 ids each.
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50 give (id - 1) / 50 = 0. Subtracting 1 first is what keeps id 50 in this
        // block; 50 / 50 would give 1 and push it into the next one.
        case 0:
          return createBindingFirstGroup(component, view, localizedLayoutId, tag);
        // Ids 51 to 100 land here. For example, message_activity, id 77, gives 76 / 50 = 1.
        case 1:
          return createBindingSecondGroup(component, view, localizedLayoutId, tag);
        // Ids 101 to 119 land here. An id of 151 or more would produce 3 and match no case,
        // leaving the method to return null.
        case 2:
          return createBindingThirdGroup(component, view, localizedLayoutId, tag);
      }
    }
    // Null signals that this mapper has no binding for layoutId. It is also reached if the block
    // number matches none of the three cases.
    return null;
  }

  /**
   * Handles local ids 1 to 50. Each case accepts only the exact tag literal for its layout and
   * constructs that layout's binding with the given component and view. A different tag throws
   * IllegalArgumentException quoting the received tag, and an id outside 1 to 50 matches no case
   * and returns null. The method is public, so a caller bypassing getDataBinder must pass the
   * local id, not the R.layout id.
   */
  public final ViewDataBinding createBindingFirstGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Switching on the local id keeps each method to its own range of labels. By this point the
    // R.layout id has already been translated away.
    switch(localizedLayoutId) {
      case  LAYOUT_ABOUTACTIVITY: {
        // String.equals accepts any Object, so calling it on the literal never throws. A tag that
        // is not a String, or a String differing in any character or in case, fails the test and
        // reaches the throw.
        if ("layout/about_activity_0".equals(tag)) {
          return new AboutActivityBinding(component, view);
        }
        // Example: an about_activity view tagged layout/action_item_0 reaches this case through id
        // 1 and throws "The tag for about_activity is invalid. Received: layout/action_item_0".
        // The layout id picks the case; the tag only confirms it.
        throw new IllegalArgumentException("The tag for about_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIONITEM: {
        if ("layout/action_item_0".equals(tag)) {
          return new ActionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for action_item is invalid. Received: " + tag);
      }
      // The layout activity_app_auto_start is bound by AutoStartFragmentBinding. Binding class
      // names here do not always follow layout names, so locate a layout's binding by its tag
      // literal rather than by guessing the class name.
      case  LAYOUT_ACTIVITYAPPAUTOSTART: {
        if ("layout/activity_app_auto_start_0".equals(tag)) {
          return new AutoStartFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_auto_start is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      // add_folder_input is built as AddFolderInputBindingImpl, while its neighbour
      // add_folder_item uses AddFolderItemBinding. The case alone decides which concrete class the
      // caller receives.
      case  LAYOUT_ADDFOLDERINPUT: {
        if ("layout/add_folder_input_0".equals(tag)) {
          return new AddFolderInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_folder_input is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDFOLDERITEM: {
        if ("layout/add_folder_item_0".equals(tag)) {
          return new AddFolderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_folder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDGMAILCOLLAPSEDLAYOUT: {
        if ("layout/add_gmail_collapsed_layout_0".equals(tag)) {
          return new AddGmailCollapsedLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_gmail_collapsed_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDGMAILEXPANDEDLAYOUT: {
        if ("layout/add_gmail_expanded_layout_0".equals(tag)) {
          return new AddGmailExpandedLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_gmail_expanded_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ADVANCEDTRACKINGDETAILPAGE: {
        if ("layout/advanced_tracking_detail_page_0".equals(tag)) {
          return new AdvancedTrackingDetailPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for advanced_tracking_detail_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ALIASADAPTERITEM: {
        if ("layout/alias_adapter_item_0".equals(tag)) {
          return new AliasAdapterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for alias_adapter_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ALTERNATEEMAILACTIVITY: {
        if ("layout/alternate_email_activity_0".equals(tag)) {
          return new AlternateEmailActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for alternate_email_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTBOOKINGPAYWALLCONTENT: {
        if ("layout/appointment_booking_paywall_content_0".equals(tag)) {
          return new AppointmentBookingPaywallContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_booking_paywall_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTACHMENTITEMVIEW: {
        if ("layout/attachment_item_view_0".equals(tag)) {
          return new AttachmentItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for attachment_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTACHMENTTRACKINGDOWNLOADPAYWALLSTRIP: {
        if ("layout/attachment_tracking_download_paywall_strip_0".equals(tag)) {
          return new AttachmentTrackingDownloadPaywallStripBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for attachment_tracking_download_paywall_strip is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTACHMENTTRACKINGPAYWALLCONTENT: {
        if ("layout/attachment_tracking_paywall_content_0".equals(tag)) {
          return new AttachmentTrackingPaywallContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for attachment_tracking_paywall_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTACHMENTTRACKINGPAYWALLSTRIP: {
        if ("layout/attachment_tracking_paywall_strip_0".equals(tag)) {
          return new AttachmentTrackingPaywallStripBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for attachment_tracking_paywall_strip is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTENDEEHEADERVIEW: {
        if ("layout/attendee_header_view_0".equals(tag)) {
          return new AttendeeHeaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for attendee_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTENDEEITEMVIEW: {
        if ("layout/attendee_item_view_0".equals(tag)) {
          return new AttendeeItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for attendee_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTODELETEMESSAGE: {
        if ("layout/auto_delete_message_0".equals(tag)) {
          return new AutoDeleteMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for auto_delete_message is invalid. Received: " + tag);
      }
      case  LAYOUT_AVATARMENUITEM: {
        if ("layout/avatar_menu_item_0".equals(tag)) {
          return new AvatarMenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for avatar_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERBUTTON: {
        if ("layout/banner_button_0".equals(tag)) {
          return new BannerButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_button is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERLAYOUT: {
        if ("layout/banner_layout_0".equals(tag)) {
          return new BannerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BASERESETPASSWORDHELPER: {
        if ("layout/base_reset_password_helper_0".equals(tag)) {
          return new BaseResetPasswordHelperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for base_reset_password_helper is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDAREVENT: {
        if ("layout/calendar_event_0".equals(tag)) {
          return new CalendarEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_event is invalid. Received: " + tag);
      }
      // calendar_event_detail_activtiy yields AppointmentBindingImpl, a class whose name shares
      // nothing with the layout.
      case  LAYOUT_CALENDAREVENTDETAILACTIVTIY: {
        if ("layout/calendar_event_detail_activtiy_0".equals(tag)) {
          return new AppointmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_event_detail_activtiy is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDAREVENTWITHDATE: {
        if ("layout/calendar_event_with_date_0".equals(tag)) {
          return new CalendarEventWithDateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_event_with_date is invalid. Received: " + tag);
      }
      // calendar_fragment produces CalendarScreenBinding. The similarly named
      // CalendarFragmentBindingImpl belongs to create_event_add_guest_fragment further down, so
      // the two are easy to confuse when editing.
      case  LAYOUT_CALENDARFRAGMENT: {
        if ("layout/calendar_fragment_0".equals(tag)) {
          return new CalendarScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDARINVITE: {
        if ("layout/calendar_invite_0".equals(tag)) {
          return new CalendarInviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_invite is invalid. Received: " + tag);
      }
      // calendar_item yields CalendarItemBinding. CalendarItemBindingImpl, a distinct class, is
      // what create_event_repeat_fragment yields further down.
      case  LAYOUT_CALENDARITEM: {
        if ("layout/calendar_item_0".equals(tag)) {
          return new CalendarItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_item is invalid. Received: " + tag);
      }
      // calendar_reminder_time_dialog yields NotificationSettingsBinding.
      case  LAYOUT_CALENDARREMINDERTIMEDIALOG: {
        if ("layout/calendar_reminder_time_dialog_0".equals(tag)) {
          return new NotificationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_reminder_time_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANGECATEGORYDIALOG: {
        if ("layout/change_category_dialog_0".equals(tag)) {
          return new ChangeCategoryDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for change_category_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CLIENTTRIAL: {
        if ("layout/client_trial_0".equals(tag)) {
          return new ClientTrialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for client_trial is invalid. Received: " + tag);
      }
      // composer_activity yields ComposeFragmentBindingImpl.
      case  LAYOUT_COMPOSERACTIVITY: {
        if ("layout/composer_activity_0".equals(tag)) {
          return new ComposeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for composer_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTITEM: {
        if ("layout/contact_item_0".equals(tag)) {
          return new ContactItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for contact_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONVERSATIONVIEWALERTDIALOG: {
        if ("layout/conversation_view_alert_dialog_0".equals(tag)) {
          return new ConversationViewAlertDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for conversation_view_alert_dialog is invalid. Received: " + tag);
      }
      // create_event_activity yields BoundFragment, constructed with the same component and view
      // pair as every other binding in these switches.
      case  LAYOUT_CREATEEVENTACTIVITY: {
        if ("layout/create_event_activity_0".equals(tag)) {
          return new BoundFragment(component, view);
        }
        throw new IllegalArgumentException("The tag for create_event_activity is invalid. Received: " + tag);
      }
      // create_event_add_guest_fragment yields CalendarFragmentBindingImpl, not a class named
      // after the layout.
      case  LAYOUT_CREATEEVENTADDGUESTFRAGMENT: {
        if ("layout/create_event_add_guest_fragment_0".equals(tag)) {
          return new CalendarFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_event_add_guest_fragment is invalid. Received: " + tag);
      }
      // create_event_repeat_custom_fragment yields EventRepeatBinding.
      case  LAYOUT_CREATEEVENTREPEATCUSTOMFRAGMENT: {
        if ("layout/create_event_repeat_custom_fragment_0".equals(tag)) {
          return new EventRepeatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for create_event_repeat_custom_fragment is invalid. Received: " + tag);
      }
      // create_event_repeat_fragment yields CalendarItemBindingImpl, not the CalendarItemBinding
      // used for calendar_item.
      case  LAYOUT_CREATEEVENTREPEATFRAGMENT: {
        if ("layout/create_event_repeat_fragment_0".equals(tag)) {
          return new CalendarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for create_event_repeat_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROGRESS: {
        if ("layout/dialog_progress_0".equals(tag)) {
          return new DialogProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSETTINGWEBMAILLAYOUT: {
        if ("layout/dialog_setting_webmail_layout_0".equals(tag)) {
          return new DialogSettingWebmailLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_setting_webmail_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSIGNATUREDESIGNERNUDGE: {
        if ("layout/dialog_signature_designer_nudge_0".equals(tag)) {
          return new DialogSignatureDesignerNudgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_signature_designer_nudge is invalid. Received: " + tag);
      }
      case  LAYOUT_DRAWERIMAGEITEM: {
        if ("layout/drawer_image_item_0".equals(tag)) {
          return new DrawerImageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_image_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DRAWERREFERRALITEM: {
        if ("layout/drawer_referral_item_0".equals(tag)) {
          return new DrawerReferralItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_referral_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DRAWERREPORTITEM: {
        if ("layout/drawer_report_item_0".equals(tag)) {
          return new DrawerReportItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_report_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DRAWERTEXTITEM: {
        if ("layout/drawer_text_item_0".equals(tag)) {
          return new DrawerTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EMAILTEMPLATEFRAGMENT: {
        if ("layout/email_template_fragment_0".equals(tag)) {
          return new EmailTemplateFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for email_template_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_EMAILTEMPLATEPAYWALLCONTENT: {
        if ("layout/email_template_paywall_content_0".equals(tag)) {
          return new EmailTemplatePaywallContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for email_template_paywall_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FEATUREADVANCEANTIVIRUSPAYWALL: {
        if ("layout/feature_advance_antivirus_paywall_0".equals(tag)) {
          return new FeatureAdvanceAntivirusPaywallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feature_advance_antivirus_paywall is invalid. Received: " + tag);
      }
      // Id 50 is the last label this method has. From id 51 onward, the layouts belong to
      // createBindingSecondGroup.
      case  LAYOUT_FEATUREADVANCETRACKINGPAYWALL: {
        if ("layout/feature_advance_tracking_paywall_0".equals(tag)) {
          return new FeatureAdvanceTrackingPaywallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feature_advance_tracking_paywall is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case in this method, such as 77 passed in directly. Through
    // getDataBinder, every id from 1 to 50 hits a case before this line.
    return null;
  }

  /**
   * Handles local ids 51 to 100 the same way as the first group: an exact tag check, then a new
   * binding, otherwise IllegalArgumentException. An id with no case here returns null.
   */
  public final ViewDataBinding createBindingSecondGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // feature_paywall, id 51, is the first label. (51 - 1) / 50 = 1 is why it lives here rather
      // than beside the other feature paywall layouts in the first group.
      case  LAYOUT_FEATUREPAYWALL: {
        if ("layout/feature_paywall_0".equals(tag)) {
          return new FeaturePaywallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feature_paywall is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLDERITEM: {
        if ("layout/folder_item_0".equals(tag)) {
          return new FolderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for folder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLLOWUPREMINDERDIALOG: {
        if ("layout/followup_reminder_dialog_0".equals(tag)) {
          return new FollowupReminderDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for followup_reminder_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FORGOTPASSWORDFRAGMENT: {
        if ("layout/forgot_password_fragment_0".equals(tag)) {
          return new ForgotPasswordFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for forgot_password_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTWOFA: {
        if ("layout/fragment_two_fa_0".equals(tag)) {
          return new FragmentTwoFaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_two_fa is invalid. Received: " + tag);
      }
      case  LAYOUT_GIFPAYWALLCONTENT: {
        if ("layout/gif_paywall_content_0".equals(tag)) {
          return new GifPaywallContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gif_paywall_content is invalid. Received: " + tag);
      }
      case  LAYOUT_GLOBALRECEIPTSMENUITEM: {
        if ("layout/global_receipts_menu_item_0".equals(tag)) {
          return new GlobalReceiptsMenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for global_receipts_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GLOBALRECEIPTSSCREEN: {
        if ("layout/global_receipts_screen_0".equals(tag)) {
          return new GlobalReceiptsScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for global_receipts_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_GMAILFOLDERITEM: {
        if ("layout/gmail_folder_item_0".equals(tag)) {
          return new GmailFolderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gmail_folder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_GMAILLINKFAILEDBANNER: {
        if ("layout/gmail_link_failed_banner_0".equals(tag)) {
          return new GmailLinkFailedBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for gmail_link_failed_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_GODADDYLOGINFRAGMENT: {
        if ("layout/godaddy_login_fragment_0".equals(tag)) {
          return new GodaddyLoginFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for godaddy_login_fragment is invalid. Received: " + tag);
      }
      // home_activity yields MainScreenBinding.
      case  LAYOUT_HOMEACTIVITY: {
        if ("layout/home_activity_0".equals(tag)) {
          return new MainScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREADRECIPIENT: {
        if ("layout/item_read_recipient_0".equals(tag)) {
          return new ItemReadRecipientBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_read_recipient is invalid. Received: " + tag);
      }
      case  LAYOUT_LABELCHIP: {
        if ("layout/label_chip_0".equals(tag)) {
          return new LabelChipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for label_chip is invalid. Received: " + tag);
      }
      case  LAYOUT_LABELITEM: {
        if ("layout/label_item_0".equals(tag)) {
          return new LabelItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for label_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOADINGTEXT: {
        if ("layout/layout_loading_text_0".equals(tag)) {
          return new LayoutLoadingTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loading_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAILSCHEDULED: {
        if ("layout/layout_mail_scheduled_0".equals(tag)) {
          return new LayoutMailScheduledBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mail_scheduled is invalid. Received: " + tag);
      }
      // loading_conversation_view_dialog yields the Impl-suffixed
      // LoadingConversationViewDialogBindingImpl, whereas loading_dialog, the next case, yields
      // LoadingDialogBinding.
      case  LAYOUT_LOADINGCONVERSATIONVIEWDIALOG: {
        if ("layout/loading_conversation_view_dialog_0".equals(tag)) {
          return new LoadingConversationViewDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_conversation_view_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LOADINGDIALOG: {
        if ("layout/loading_dialog_0".equals(tag)) {
          return new LoadingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_dialog is invalid. Received: " + tag);
      }
      // login_activity yields LoginActivityBindingImpl, a different class from the
      // NeoLoginActivityBinding built for neo_login_activity further down.
      case  LAYOUT_LOGINACTIVITY: {
        if ("layout/login_activity_0".equals(tag)) {
          return new LoginActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINERRORALERTDIALOG: {
        if ("layout/login_error_alert_dialog_0".equals(tag)) {
          return new LoginErrorAlertDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_error_alert_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGOUTPROMPT: {
        if ("layout/logout_prompt_0".equals(tag)) {
          return new LogoutPromptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for logout_prompt is invalid. Received: " + tag);
      }
      case  LAYOUT_MAILPITCHFRAGMENT: {
        if ("layout/mail_pitch_fragment_0".equals(tag)) {
          return new MailPitchFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for mail_pitch_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MANAGEACCOUNTITEM: {
        if ("layout/manage_account_item_0".equals(tag)) {
          return new ManageAccountItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_account_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MANAGECUSTOMERITEM: {
        if ("layout/manage_customer_item_0".equals(tag)) {
          return new ManageCustomerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_customer_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MANAGEGMAILITEM: {
        if ("layout/manage_gmail_item_0".equals(tag)) {
          return new ManageGmailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_gmail_item is invalid. Received: " + tag);
      }
      // message_activity, id 77, is the worked case for this block: 76 / 50 = 1 sends it to this
      // method.
      case  LAYOUT_MESSAGEACTIVITY: {
        if ("layout/message_activity_0".equals(tag)) {
          return new MessageActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for message_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEFOOTERITEMVIEW: {
        if ("layout/message_footer_item_view_0".equals(tag)) {
          return new MessageFooterItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for message_footer_item_view is invalid. Received: " + tag);
      }
      // message_header_item_view yields MessageHeaderItemBindingImpl.
      case  LAYOUT_MESSAGEHEADERITEMVIEW: {
        if ("layout/message_header_item_view_0".equals(tag)) {
          return new MessageHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for message_header_item_view is invalid. Received: " + tag);
      }
      // message_item_view yields MessageItemBinding; the class name drops the View part of the
      // layout name.
      case  LAYOUT_MESSAGEITEMVIEW: {
        if ("layout/message_item_view_0".equals(tag)) {
          return new MessageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for message_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MESSAGEPARTIALITEMVIEW: {
        if ("layout/message_partial_item_view_0".equals(tag)) {
          return new MessagePartialItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for message_partial_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MOVETOFOLDERALERTDIALOG: {
        if ("layout/move_to_folder_alert_dialog_0".equals(tag)) {
          return new MoveToFolderAlertDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for move_to_folder_alert_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_MOVETOFOLDERITEMVIEW: {
        if ("layout/move_to_folder_item_view_0".equals(tag)) {
          return new MoveToFolderItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for move_to_folder_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_NAVBARHEADERITEM: {
        if ("layout/nav_bar_header_item_0".equals(tag)) {
          return new NavBarHeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for nav_bar_header_item is invalid. Received: " + tag);
      }
      // neo_login_activity yields NeoLoginActivityBinding. Because login_activity above yields a
      // different class, code holding one login binding type cannot receive the other from this
      // mapper.
      case  LAYOUT_NEOLOGINACTIVITY: {
        if ("layout/neo_login_activity_0".equals(tag)) {
          return new NeoLoginActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for neo_login_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_NEOSITEFRAGMENT: {
        if ("layout/neo_site_fragment_0".equals(tag)) {
          return new NeoSiteFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for neo_site_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NEOSITENAVBARFEEDBACK: {
        if ("layout/neo_site_navbar_feedback_0".equals(tag)) {
          return new NeoSiteNavbarFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for neo_site_navbar_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_NEOSITENAVBARSHARE: {
        if ("layout/neo_site_navbar_share_0".equals(tag)) {
          return new NeoSiteNavbarShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for neo_site_navbar_share is invalid. Received: " + tag);
      }
      case  LAYOUT_NOCALENDAREVENT: {
        if ("layout/no_calendar_event_0".equals(tag)) {
          return new NoCalendarEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for no_calendar_event is invalid. Received: " + tag);
      }
      case  LAYOUT_PICKDATETIME: {
        if ("layout/pick_date_time_0".equals(tag)) {
          return new PickDateTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pick_date_time is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIPTITEMVIEW: {
        if ("layout/receipt_item_view_0".equals(tag)) {
          return new ReceiptItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for receipt_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SCANSTATUSLAYOUT: {
        if ("layout/scan_status_layout_0".equals(tag)) {
          return new ScanStatusLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for scan_status_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULEPAYWALLCONTENT: {
        if ("layout/schedule_paywall_content_0".equals(tag)) {
          return new SchedulePaywallContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_paywall_content is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULESENDDIALOG: {
        if ("layout/schedule_send_dialog_0".equals(tag)) {
          return new ScheduleSendDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_send_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULETIMEPAYWALLITEM: {
        if ("layout/schedule_time_paywall_item_0".equals(tag)) {
          return new ScheduleTimePaywallItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_time_paywall_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHACTIVITY: {
        if ("layout/search_activity_0".equals(tag)) {
          return new SearchActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSACTIVITY: {
        if ("layout/settings_activity_0".equals(tag)) {
          return new SettingsActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNATUREITEM: {
        if ("layout/signature_item_0".equals(tag)) {
          return new SignatureItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for signature_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SMARTWRITEPAYWALLCONTENT: {
        if ("layout/smart_write_paywall_content_0".equals(tag)) {
          return new SmartWritePaywallContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for smart_write_paywall_content is invalid. Received: " + tag);
      }
      // Id 100 is the last label here. switch_account_item, id 101, is handled by
      // createBindingThirdGroup.
      case  LAYOUT_SWITCHACCOUNTDIALOGFRAGMENT: {
        if ("layout/switch_account_dialog_fragment_0".equals(tag)) {
          return new SwitchAccountDialogFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for switch_account_dialog_fragment is invalid. Received: " + tag);
      }
    }
    // Reached for ids outside 51 to 100 that were passed in directly, such as 50 or 101.
    return null;
  }

  /**
   * Handles local ids 101 to 119, the partial final block of 19 layouts. It uses the same tag
   * check and the same exceptions as the other two group methods.
   */
  public final ViewDataBinding createBindingThirdGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // switch_account_item, id 101: (101 - 1) / 50 = 2 brings it here.
      case  LAYOUT_SWITCHACCOUNTITEM: {
        if ("layout/switch_account_item_0".equals(tag)) {
          return new SwitchAccountItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for switch_account_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SWITCHSIGNATUREDIALOG: {
        if ("layout/switch_signature_dialog_0".equals(tag)) {
          return new SwitchSignatureDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for switch_signature_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SWITCHSITEITEM: {
        if ("layout/switch_site_item_0".equals(tag)) {
          return new SwitchSiteItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for switch_site_item is invalid. Received: " + tag);
      }
      case  LAYOUT_THREADITEMVIEW: {
        if ("layout/thread_item_view_0".equals(tag)) {
          return new ThreadItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for thread_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_THREADSEMPTYVIEW: {
        if ("layout/threads_empty_view_0".equals(tag)) {
          return new ThreadsEmptyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for threads_empty_view is invalid. Received: " + tag);
      }
      // threads_fragment yields ThreadListBinding.
      case  LAYOUT_THREADSFRAGMENT: {
        if ("layout/threads_fragment_0".equals(tag)) {
          return new ThreadListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for threads_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_THREADSUTILITYLAYOUT: {
        if ("layout/threads_utility_layout_0".equals(tag)) {
          return new ThreadsUtilityLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for threads_utility_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKEDINFOITEMVIEW: {
        if ("layout/tracked_info_item_view_0".equals(tag)) {
          return new TrackedInfoItemViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tracked_info_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKINGINFOEMPTYSTATE: {
        if ("layout/tracking_info_empty_state_0".equals(tag)) {
          return new TrackingInfoEmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tracking_info_empty_state is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKINGINFOITEMUSERVIEW: {
        if ("layout/tracking_info_item_user_view_0".equals(tag)) {
          return new TrackingInfoItemUserViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for tracking_info_item_user_view is invalid. Received: " + tag);
      }
      case  LAYOUT_UPGRADEBUTTON: {
        if ("layout/upgrade_button_0".equals(tag)) {
          return new UpgradeButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upgrade_button is invalid. Received: " + tag);
      }
      case  LAYOUT_UPGRADEPLAN: {
        if ("layout/upgrade_plan_0".equals(tag)) {
          return new UpgradePlanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upgrade_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_UPGRADEPLANFEATURELIST: {
        if ("layout/upgrade_plan_feature_list_0".equals(tag)) {
          return new UpgradePlanFeatureListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upgrade_plan_feature_list is invalid. Received: " + tag);
      }
      // The landscape feature list has its own layout, id, tag and binding class, separate from
      // upgrade_plan_feature_list above. Each is resolved only by its own tag literal.
      case  LAYOUT_UPGRADEPLANFEATURELISTLANDSCAPE: {
        if ("layout/upgrade_plan_featurelist_landscape_0".equals(tag)) {
          return new UpgradePlanFeaturelistLandscapeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upgrade_plan_featurelist_landscape is invalid. Received: " + tag);
      }
      case  LAYOUT_UPGRADEPLANINITIATE: {
        if ("layout/upgrade_plan_initiate_0".equals(tag)) {
          return new UpgradePlanInitiateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upgrade_plan_initiate is invalid. Received: " + tag);
      }
      case  LAYOUT_UPGRADEPLANREDIRECT: {
        if ("layout/upgrade_plan_redirect_0".equals(tag)) {
          return new UpgradePlanRedirectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upgrade_plan_redirect is invalid. Received: " + tag);
      }
      case  LAYOUT_UPGRADEPLANSUCCESSFUL: {
        if ("layout/upgrade_plan_successful_0".equals(tag)) {
          return new UpgradePlanSuccessfulBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upgrade_plan_successful is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFULLMSG: {
        if ("layout/view_full_msg_0".equals(tag)) {
          return new ViewFullMsgBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_full_msg is invalid. Received: " + tag);
      }
      // view_search_suggestion, id 119, is the highest label. A layout added after it needs a new
      // case in this method as long as its id stays at or below 150.
      case  LAYOUT_VIEWSEARCHSUGGESTION: {
        if ("layout/view_search_suggestion_0".equals(tag)) {
          return new ViewSearchSuggestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_suggestion is invalid. Received: " + tag);
      }
    }
    // Reached for an id this method has no case for, including any id from 120 to 150 that
    // getDataBinder routes here before a matching case exists.
    return null;
  }

  /**
   * Variant that takes several root views. Null or empty input returns null. For a layout known to
   * INTERNAL_LAYOUT_ID_LOOKUP, only view[0] has its tag checked, and a missing tag throws
   * RuntimeException. Every path that does not throw returns null, so no binding is built from a
   * view array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // The length check runs before view[0] is read, so an empty array cannot throw
    // ArrayIndexOutOfBoundsException. Elements other than the first are never inspected.
    if(view == null || view.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view method. A result of 0 means the layout is not
    // one of this mapper's, and the tag is then not read at all.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      // view[0] itself must be non-null here, since getTag is called on it directly.
      if(view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A known layout with a tagged first view and an unknown layout both end here with null.
    return null;
  }

  /**
   * Translates a root view's tag back to its R.layout id using LayoutTags. A null tag, or one with
   * no entry, returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key, but none is stored, so answering 0 early gives the same
    // result without doing the lookup.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integer values, and get returns null for an unknown tag.
    Integer tmpVal = LayoutTags.layoutIdsByTag.get(tag);
    // The null test must come before unboxing; returning tmpVal directly would unbox null and
    // throw NullPointerException. Example: layout/label_chip_0 gives R.layout.label_chip, while
    // layout/label_chip_1 gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reverse table from tag literal to R.layout id. It is held in a nested static class, so Java
   * initializes it only when getLayoutId first touches layoutIdsByTag.
   */
  public static class LayoutTags {
    /**
     * Public and mutable. Its keys must be exactly the literals the group methods compare against,
     * or getLayoutId and getDataBinder will disagree about a layout. The 119 is an initial
     * capacity, not a limit.
     */
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(119);

    static {
      // Each key is the layout name written as layout/<name>_0, and each value is the matching
      // R.layout id. Calling getLayoutId and then getDataBinder with the same view therefore
      // reaches the case that checks that same literal.
      layoutIdsByTag.put("layout/about_activity_0", R.layout.about_activity);
      layoutIdsByTag.put("layout/action_item_0", R.layout.action_item);
      layoutIdsByTag.put("layout/activity_app_auto_start_0", R.layout.activity_app_auto_start);
      layoutIdsByTag.put("layout/activity_feedback_0", R.layout.activity_feedback);
      layoutIdsByTag.put("layout/add_folder_input_0", R.layout.add_folder_input);
      layoutIdsByTag.put("layout/add_folder_item_0", R.layout.add_folder_item);
      layoutIdsByTag.put("layout/add_gmail_collapsed_layout_0", R.layout.add_gmail_collapsed_layout);
      layoutIdsByTag.put("layout/add_gmail_expanded_layout_0", R.layout.add_gmail_expanded_layout);
      layoutIdsByTag.put("layout/advanced_tracking_detail_page_0", R.layout.advanced_tracking_detail_page);
      layoutIdsByTag.put("layout/alias_adapter_item_0", R.layout.alias_adapter_item);
      layoutIdsByTag.put("layout/alternate_email_activity_0", R.layout.alternate_email_activity);
      layoutIdsByTag.put("layout/appointment_booking_paywall_content_0", R.layout.appointment_booking_paywall_content);
      layoutIdsByTag.put("layout/attachment_item_view_0", R.layout.attachment_item_view);
      layoutIdsByTag.put("layout/attachment_tracking_download_paywall_strip_0", R.layout.attachment_tracking_download_paywall_strip);
      layoutIdsByTag.put("layout/attachment_tracking_paywall_content_0", R.layout.attachment_tracking_paywall_content);
      layoutIdsByTag.put("layout/attachment_tracking_paywall_strip_0", R.layout.attachment_tracking_paywall_strip);
      layoutIdsByTag.put("layout/attendee_header_view_0", R.layout.attendee_header_view);
      layoutIdsByTag.put("layout/attendee_item_view_0", R.layout.attendee_item_view);
      layoutIdsByTag.put("layout/auto_delete_message_0", R.layout.auto_delete_message);
      layoutIdsByTag.put("layout/avatar_menu_item_0", R.layout.avatar_menu_item);
      layoutIdsByTag.put("layout/banner_button_0", R.layout.banner_button);
      layoutIdsByTag.put("layout/banner_layout_0", R.layout.banner_layout);
      layoutIdsByTag.put("layout/base_reset_password_helper_0", R.layout.base_reset_password_helper);
      layoutIdsByTag.put("layout/calendar_event_0", R.layout.calendar_event);
      // The key and the field keep the activtiy spelling used by this layout's LAYOUT_ constant
      // and its case.
      layoutIdsByTag.put("layout/calendar_event_detail_activtiy_0", R.layout.calendar_event_detail_activtiy);
      layoutIdsByTag.put("layout/calendar_event_with_date_0", R.layout.calendar_event_with_date);
      layoutIdsByTag.put("layout/calendar_fragment_0", R.layout.calendar_fragment);
      layoutIdsByTag.put("layout/calendar_invite_0", R.layout.calendar_invite);
      layoutIdsByTag.put("layout/calendar_item_0", R.layout.calendar_item);
      layoutIdsByTag.put("layout/calendar_reminder_time_dialog_0", R.layout.calendar_reminder_time_dialog);
      layoutIdsByTag.put("layout/change_category_dialog_0", R.layout.change_category_dialog);
      layoutIdsByTag.put("layout/client_trial_0", R.layout.client_trial);
      layoutIdsByTag.put("layout/composer_activity_0", R.layout.composer_activity);
      layoutIdsByTag.put("layout/contact_item_0", R.layout.contact_item);
      layoutIdsByTag.put("layout/conversation_view_alert_dialog_0", R.layout.conversation_view_alert_dialog);
      layoutIdsByTag.put("layout/create_event_activity_0", R.layout.create_event_activity);
      layoutIdsByTag.put("layout/create_event_add_guest_fragment_0", R.layout.create_event_add_guest_fragment);
      layoutIdsByTag.put("layout/create_event_repeat_custom_fragment_0", R.layout.create_event_repeat_custom_fragment);
      layoutIdsByTag.put("layout/create_event_repeat_fragment_0", R.layout.create_event_repeat_fragment);
      layoutIdsByTag.put("layout/dialog_progress_0", R.layout.dialog_progress);
      layoutIdsByTag.put("layout/dialog_setting_webmail_layout_0", R.layout.dialog_setting_webmail_layout);
      layoutIdsByTag.put("layout/dialog_signature_designer_nudge_0", R.layout.dialog_signature_designer_nudge);
      layoutIdsByTag.put("layout/drawer_image_item_0", R.layout.drawer_image_item);
      layoutIdsByTag.put("layout/drawer_referral_item_0", R.layout.drawer_referral_item);
      layoutIdsByTag.put("layout/drawer_report_item_0", R.layout.drawer_report_item);
      layoutIdsByTag.put("layout/drawer_text_item_0", R.layout.drawer_text_item);
      layoutIdsByTag.put("layout/email_template_fragment_0", R.layout.email_template_fragment);
      layoutIdsByTag.put("layout/email_template_paywall_content_0", R.layout.email_template_paywall_content);
      layoutIdsByTag.put("layout/feature_advance_antivirus_paywall_0", R.layout.feature_advance_antivirus_paywall);
      layoutIdsByTag.put("layout/feature_advance_tracking_paywall_0", R.layout.feature_advance_tracking_paywall);
      layoutIdsByTag.put("layout/feature_paywall_0", R.layout.feature_paywall);
      layoutIdsByTag.put("layout/folder_item_0", R.layout.folder_item);
      layoutIdsByTag.put("layout/followup_reminder_dialog_0", R.layout.followup_reminder_dialog);
      layoutIdsByTag.put("layout/forgot_password_fragment_0", R.layout.forgot_password_fragment);
      layoutIdsByTag.put("layout/fragment_two_fa_0", R.layout.fragment_two_fa);
      layoutIdsByTag.put("layout/gif_paywall_content_0", R.layout.gif_paywall_content);
      layoutIdsByTag.put("layout/global_receipts_menu_item_0", R.layout.global_receipts_menu_item);
      layoutIdsByTag.put("layout/global_receipts_screen_0", R.layout.global_receipts_screen);
      layoutIdsByTag.put("layout/gmail_folder_item_0", R.layout.gmail_folder_item);
      layoutIdsByTag.put("layout/gmail_link_failed_banner_0", R.layout.gmail_link_failed_banner);
      layoutIdsByTag.put("layout/godaddy_login_fragment_0", R.layout.godaddy_login_fragment);
      // Round trip: layout/home_activity_0 yields R.layout.home_activity.
      // INTERNAL_LAYOUT_ID_LOOKUP turns that into 62, and createBindingSecondGroup turns 62 into
      // MainScreenBinding.
      layoutIdsByTag.put("layout/home_activity_0", R.layout.home_activity);
      layoutIdsByTag.put("layout/item_read_recipient_0", R.layout.item_read_recipient);
      layoutIdsByTag.put("layout/label_chip_0", R.layout.label_chip);
      layoutIdsByTag.put("layout/label_item_0", R.layout.label_item);
      layoutIdsByTag.put("layout/layout_loading_text_0", R.layout.layout_loading_text);
      layoutIdsByTag.put("layout/layout_mail_scheduled_0", R.layout.layout_mail_scheduled);
      layoutIdsByTag.put("layout/loading_conversation_view_dialog_0", R.layout.loading_conversation_view_dialog);
      layoutIdsByTag.put("layout/loading_dialog_0", R.layout.loading_dialog);
      layoutIdsByTag.put("layout/login_activity_0", R.layout.login_activity);
      layoutIdsByTag.put("layout/login_error_alert_dialog_0", R.layout.login_error_alert_dialog);
      layoutIdsByTag.put("layout/logout_prompt_0", R.layout.logout_prompt);
      layoutIdsByTag.put("layout/mail_pitch_fragment_0", R.layout.mail_pitch_fragment);
      layoutIdsByTag.put("layout/manage_account_item_0", R.layout.manage_account_item);
      layoutIdsByTag.put("layout/manage_customer_item_0", R.layout.manage_customer_item);
      layoutIdsByTag.put("layout/manage_gmail_item_0", R.layout.manage_gmail_item);
      layoutIdsByTag.put("layout/message_activity_0", R.layout.message_activity);
      layoutIdsByTag.put("layout/message_footer_item_view_0", R.layout.message_footer_item_view);
      layoutIdsByTag.put("layout/message_header_item_view_0", R.layout.message_header_item_view);
      layoutIdsByTag.put("layout/message_item_view_0", R.layout.message_item_view);
      layoutIdsByTag.put("layout/message_partial_item_view_0", R.layout.message_partial_item_view);
      layoutIdsByTag.put("layout/move_to_folder_alert_dialog_0", R.layout.move_to_folder_alert_dialog);
      layoutIdsByTag.put("layout/move_to_folder_item_view_0", R.layout.move_to_folder_item_view);
      layoutIdsByTag.put("layout/nav_bar_header_item_0", R.layout.nav_bar_header_item);
      layoutIdsByTag.put("layout/neo_login_activity_0", R.layout.neo_login_activity);
      layoutIdsByTag.put("layout/neo_site_fragment_0", R.layout.neo_site_fragment);
      layoutIdsByTag.put("layout/neo_site_navbar_feedback_0", R.layout.neo_site_navbar_feedback);
      layoutIdsByTag.put("layout/neo_site_navbar_share_0", R.layout.neo_site_navbar_share);
      layoutIdsByTag.put("layout/no_calendar_event_0", R.layout.no_calendar_event);
      layoutIdsByTag.put("layout/pick_date_time_0", R.layout.pick_date_time);
      layoutIdsByTag.put("layout/receipt_item_view_0", R.layout.receipt_item_view);
      layoutIdsByTag.put("layout/scan_status_layout_0", R.layout.scan_status_layout);
      layoutIdsByTag.put("layout/schedule_paywall_content_0", R.layout.schedule_paywall_content);
      layoutIdsByTag.put("layout/schedule_send_dialog_0", R.layout.schedule_send_dialog);
      layoutIdsByTag.put("layout/schedule_time_paywall_item_0", R.layout.schedule_time_paywall_item);
      layoutIdsByTag.put("layout/search_activity_0", R.layout.search_activity);
      layoutIdsByTag.put("layout/settings_activity_0", R.layout.settings_activity);
      layoutIdsByTag.put("layout/signature_item_0", R.layout.signature_item);
      layoutIdsByTag.put("layout/smart_write_paywall_content_0", R.layout.smart_write_paywall_content);
      layoutIdsByTag.put("layout/switch_account_dialog_fragment_0", R.layout.switch_account_dialog_fragment);
      layoutIdsByTag.put("layout/switch_account_item_0", R.layout.switch_account_item);
      layoutIdsByTag.put("layout/switch_signature_dialog_0", R.layout.switch_signature_dialog);
      layoutIdsByTag.put("layout/switch_site_item_0", R.layout.switch_site_item);
      layoutIdsByTag.put("layout/thread_item_view_0", R.layout.thread_item_view);
      layoutIdsByTag.put("layout/threads_empty_view_0", R.layout.threads_empty_view);
      layoutIdsByTag.put("layout/threads_fragment_0", R.layout.threads_fragment);
      layoutIdsByTag.put("layout/threads_utility_layout_0", R.layout.threads_utility_layout);
      layoutIdsByTag.put("layout/tracked_info_item_view_0", R.layout.tracked_info_item_view);
      layoutIdsByTag.put("layout/tracking_info_empty_state_0", R.layout.tracking_info_empty_state);
      layoutIdsByTag.put("layout/tracking_info_item_user_view_0", R.layout.tracking_info_item_user_view);
      layoutIdsByTag.put("layout/upgrade_button_0", R.layout.upgrade_button);
      layoutIdsByTag.put("layout/upgrade_plan_0", R.layout.upgrade_plan);
      layoutIdsByTag.put("layout/upgrade_plan_feature_list_0", R.layout.upgrade_plan_feature_list);
      layoutIdsByTag.put("layout/upgrade_plan_featurelist_landscape_0", R.layout.upgrade_plan_featurelist_landscape);
      layoutIdsByTag.put("layout/upgrade_plan_initiate_0", R.layout.upgrade_plan_initiate);
      layoutIdsByTag.put("layout/upgrade_plan_redirect_0", R.layout.upgrade_plan_redirect);
      layoutIdsByTag.put("layout/upgrade_plan_successful_0", R.layout.upgrade_plan_successful);
      layoutIdsByTag.put("layout/view_full_msg_0", R.layout.view_full_msg);
      // This is the last of the 119 entries; its literal matches the tag checked by the final case
      // of createBindingThirdGroup.
      layoutIdsByTag.put("layout/view_search_suggestion_0", R.layout.view_search_suggestion);
    }
  }

  /**
   * Numeric binding-variable ids and their names. The table sits in a nested class, so it is built
   * the first time getVariableName reads it.
   */
  public static class VariableNames {
    /**
     * The capacity of 36 equals the entry count: ids 0 to 35 with no gaps.
     */
    public static final SparseArray<String> variableNames = new SparseArray<String>(36);

    static {
      // Id 0 is named _all, and the names from id 1 on run in code-point order. Inserting a new
      // name in order would shift every later id and change which name each of those ids returns.
      variableNames.put(0, "_all");
      variableNames.put(1, "account");
      variableNames.put(2, "action");
      variableNames.put(3, "activity");
      variableNames.put(4, "alias");
      variableNames.put(5, "allowShowingCount");
      variableNames.put(6, "appLogo");
      variableNames.put(7, "banner");
      variableNames.put(8, "button");
      variableNames.put(9, "clickAction");
      variableNames.put(10, "color");
      variableNames.put(11, "customer");
      variableNames.put(12, "emptyText");
      variableNames.put(13, "firstHeading");
      variableNames.put(14, "followupReminderViewModel");
      variableNames.put(15, "header");
      variableNames.put(16, "heading");
      variableNames.put(17, "isDefault");
      variableNames.put(18, "isSelected");
      variableNames.put(19, "isSet");
      variableNames.put(20, "isTrackDetailVisible");
      variableNames.put(21, "isVisible");
      variableNames.put(22, "item");
      variableNames.put(23, "listener");
      variableNames.put(24, "message");
      variableNames.put(25, "neoSiteViewModel");
      variableNames.put(26, "onClick");
      variableNames.put(27, "readReceiptViewModel");
      variableNames.put(28, "reportItem");
      variableNames.put(29, "secondHeading");
      variableNames.put(30, "showDivider");
      variableNames.put(31, "signatureTitleText");
      variableNames.put(32, "siteItem");
      variableNames.put(33, "title");
      // viewModel (34) and viewmodel (35) are separate entries that differ only in case. The
      // lookup is by id, so each name keeps its own number.
      variableNames.put(34, "viewModel");
      variableNames.put(35, "viewmodel");
    }
  }
}
