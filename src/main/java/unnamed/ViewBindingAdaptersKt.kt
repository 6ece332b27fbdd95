/*
 * Data-binding adapters that map layout attributes onto Android views: text colour, style and
 * paint flags, images and avatars, visibility, margins, tints, selection and checked state, and
 * the contact picker's values and listeners. Each is a top-level function the binding library
 * calls with the bound value, and most write it straight to the view. Several nullable inputs map
 * null to a fixed value such as GONE, unchecked or white. Avatars go through
 * createInitialsDrawable, which loadAvatar also uses as its Glide placeholder.
 */
@file:JvmName("ViewBindingAdaptersKt")

package unnamed

import androidx.annotation.StringRes
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter

import com.bumptech.glide.Glide

import email.titan.app.R

import java.util.Date

import to.go.bratanix.contacts.ContactsCompletionView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import kotlin.math.roundToInt

@BindingAdapter("textColorRes")
fun setTextColorRes(textView: TextView, colorRes: Int) {
  // colorRes is a resource id, not a colour value; it is resolved through the view's context.
  textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
}

@BindingAdapter("textColorAlpha")
fun setTextColorAlpha(textView: TextView, color: Int, alpha: Int) {
  textView.setTextColor(ColorStateList.valueOf(color).withAlpha(alpha))
}

@BindingAdapter("highlighted")
fun setHighlightedTextColor(textView: TextView, highlighted: Boolean) {
  // Both branches set a fixed colour, so a colour from XML is not restored when highlighted turns
  // false.
  if (highlighted) {
    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.add_event_blue_color))
  } else {
    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_color_primary_variant))
  }
}

@BindingAdapter("textDate", "datePattern")
fun TextView.setFormattedDate(date: Date, pattern: String) {
    date.let {
        this.text = DateFormatter.format(it, pattern)
    }
}

@BindingAdapter("android:src")
fun setImage(imageView: ImageView, resource: Drawable) {
    imageView.setImageDrawable(resource)
}


@BindingAdapter("initialsImage")
fun setInitialsImage(imageView: ImageView, text: String, colorKey: String) {
  imageView.setImageDrawable(createInitialsDrawable(text, colorKey))
}

@BindingAdapter("faceImage")
fun ImageView.loadAvatar(avatarUrl: String, text: String, colorKey: String) {
  // An empty URL skips the network load and shows the initials drawable at once.
  if (avatarUrl.isEmpty()) {
    setInitialsImage(this, text, colorKey)
  } else {
    // The initials drawable shows while loading; skipMemoryCache keeps this image out of Glide's
    // memory cache, so each bind fetches it again from disk cache or network, and circleCrop
    // matches the round initials.
    Glide.with(context)
      .load(avatarUrl)
      .skipMemoryCache(true)
      .placeholder(createInitialsDrawable(text, colorKey))
      .circleCrop()
      .transition(DrawableTransitionOptions.withCrossFade())
      .into(this)
  }
}

/**
 * Builds a round, bold, upper-cased single letter: the first letter in text, or the first
 * character of colorKey when text has no letters. The background colour is picked from colorKey,
 * so one key always gives the same colour. For example, text "  ann b" gives "A", and text "123"
 * with colorKey "zed" gives "Z". colorKey.first() throws when colorKey is empty and text has no
 * letters.
 */
fun createInitialsDrawable(text: String, colorKey: String): TextDrawable {
  val textDrawable =
    TextDrawable.builder().beginConfig().bold().toUpperCase().endConfig()
  // Keeps only letters, so digits, spaces and symbols are skipped and isNotBlank below means at
  // least one letter was found.
  val displayNameFirstChar = text.filter { it.isLetter() }
  val char =
    if (displayNameFirstChar.isNotBlank()) {
      displayNameFirstChar[0]
    } else {
      colorKey.first()
    }
  val avatarBackgroundColor =
    ColorGenerator.MATERIAL.getColor(colorKey)
  return textDrawable.buildRound(char.toString(), avatarBackgroundColor)
}

@BindingAdapter("goneUnless")
fun setVisibleOrGone(view: View, isVisible: Boolean?) {
    // null hides the view just like false; GONE also removes it from layout, unlike INVISIBLE.
    if (isVisible == null) {
        view.visibility = View.GONE
        return
    }
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter("android:layout_marginTop")
fun setTopMargin(view: View, marginDp: Float) {
    // The cast throws ClassCastException unless the layout params are MarginLayoutParams. The
    // float is rounded and applied as pixels, for example 8.6 gives 9.
    val rp: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    rp.setMargins(
        rp.leftMargin,
        marginDp.roundToInt(),
        rp.rightMargin,
        rp.bottomMargin
    )
    // Reassigning layoutParams requests a new layout so the margin takes effect.
    view.layoutParams = rp
}

@BindingAdapter("unreadBackground")
fun setBackgroundRes(view: View, resourceId: Int) {
    val drawable = ContextCompat.getDrawable(view.context, resourceId)
    view.background = drawable
}

@BindingAdapter("unseenDot")
fun RadioButton.setUnseenDot(unseen: Boolean) {
    // Only the end slot gets the dot, so it follows text direction; the call also clears the other
    // three compound drawables.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        null,
        null,
        if (unseen) ContextCompat.getDrawable(context, R.drawable.unseen_dot) else null,
        null
    )
}

@BindingAdapter("categoriesFlipped")
fun RadioGroup.checkCategory(category: ThreadCategory?) {
  // null or any other category leaves the current check unchanged.
  when (category) {
    ThreadCategory.PRIORITY -> check(R.id.category_priority)
    ThreadCategory.OTHER -> check(R.id.category_other)
    else -> {
    }
  }
}

@BindingAdapter("webUrl")
fun loadUrl(webView: WebView, url: String?) {
  // A null URL leaves the WebView on its current page.
  url?.let {
    webView.loadUrl(it)
  }
}

@BindingAdapter("cardViewColorRes")
fun setBackgroundTint(view: View, colorRes: String?) {
  // colorRes is a colour string such as "#FF5722", not a resource id; null tints white, and
  // parseColor throws IllegalArgumentException on a malformed string.
  if (colorRes == null) {
    view.backgroundTintList = ColorStateList.valueOf(
      Color.parseColor("#FFFFFF")
    )
  } else {
    view.backgroundTintList = ColorStateList.valueOf(
      Color.parseColor(colorRes)
    )
  }
}

@BindingAdapter(
  "statusBarBackgroundColorToLightenRes",
  "statusBarBackgroundColorInitialsRes",
  "statusBarBackgroundColorWhenSideMenuOpenedOrClosed"
)
fun setCardColors(
  view: View,
  brandColor: Int,
  color: Int,
  side: Int
) {
  // The background must already be a GradientDrawable or the cast throws. side serves as an alpha
  // from 0 to 255 for both fill and 1 dp stroke, for example 64 gives about a quarter opacity.
  val bg = view.background as GradientDrawable
  val sc = ColorStateList.valueOf(brandColor).withAlpha(side)
  bg.setColor(sc)
  bg.setStroke(DimensionUtils.dpToPx(view.context, 1), ColorStateList.valueOf(color).withAlpha(side))
  view.background = bg
}

@BindingAdapter("bold")
fun setBoldText(view: TextView, bold: Boolean) {
  // A null typeface with a style falls back to the default family, so any custom font family set
  // earlier is dropped.
  if (bold) {
    view.setTypeface(null, Typeface.BOLD)
  } else {
    view.setTypeface(null, Typeface.NORMAL)
  }
}

/**
 * Any style string other than the two listed leaves the typeface as it is.
 */
fun setFontStyle(v: TextView, style: String) {
  if (style == "sans-serif") {
    v.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
  } else if (style == "sans-serif-medium") {
    v.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
  }
}

@BindingAdapter("underline")
fun setUnderline(textView: TextView, underline: Boolean) {
  if (underline) {
    textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
  } else {
    // Setting false clears only the underline flag and keeps the other paint flags.
    textView.paintFlags = textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
  }
}

fun setStrikeThrough(textView: TextView, strikeThrough: Boolean) {
  if (strikeThrough) {
    textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
  } else {
    // Setting false clears only the strike-through flag, so an underline set by setUnderline stays.
    textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
  }
}

@BindingAdapter("item_contacts")
fun items(view: ContactsCompletionView, contacts: List<ContactInfo?>?) {
    // null entries are dropped, and a null list sets contacts to null.
    view.contacts = contacts?.filterNotNull()
}

@InverseBindingAdapter(attribute = "item_contacts")
fun getItems(view: ContactsCompletionView): ContactInfo? {
    return view.contactGroup
}

@BindingAdapter("item_contacts")
fun addressArray(view: ContactsCompletionView, addressList: ContactInfoList) {
    // Comparing first keeps an equal list from resetting the view and stops a set/read loop with
    // getAddressArray in two-way binding.
    if (view.addresses != addressList.addresses) {
        view.setAddress(addressList.addresses)
    }
}

@InverseBindingAdapter(attribute = "item_contacts")
fun getAddressArray(view: ContactsCompletionView): List<EmailAddress> {
    return view.addresses
}

@BindingAdapter("iconRes")
fun setIconRes(imageView: ImageView, iconRes: Int) = imageView.setImageResource(iconRes)

fun setImageRes(imageView: ImageView, imageRes: Int) = imageView.setImageResource(imageRes)

@BindingAdapter("colorFilterRes")
fun ImageView.setColorFilterRes(colorRes: Int) = setColorFilter(ContextCompat.getColor(context, colorRes))

@BindingAdapter("checkSafe")
fun setCheckedSafe(view: CheckBox, isChecked: Boolean?) {
    if (isChecked == null) {
        view.isChecked = false
        return
    }
    view.isChecked = isChecked
}

@BindingAdapter("checkBoxTint", "checkBoxColorTint", requireAll = false)
fun setCheckBoxTint(checkBox: CheckBox, color: String, check: Boolean) {
    // With requireAll false, the adapter also runs when only one attribute is bound; a missing
    // checkBoxColorTint arrives as false and unchecks the box.
    checkBox.buttonTintList = ColorStateList.valueOf(
        Color.parseColor(color)
    )
    checkBox.isChecked = check
}

@BindingAdapter("contactGroupSelected")
fun setContactGroupListener(view: ContactsCompletionView, listener: Callback) {
    // Assigning the property replaces any earlier group listener.
    view.contactGroupListener = (object : ContactsCompletionView.ContactGroupListener {
        override fun onContactGroupSelected() {
            listener.call()
        }
    })
}

@BindingAdapter("afterTextChanged")
fun setTextChangedListener(view: ContactsCompletionView, listener: Callback) {
    // Watchers accumulate: each run of this adapter adds one more, and only afterTextChanged
    // reaches the listener.
    view.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            listener.call()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

@BindingAdapter("textSelected")
fun setTextSelected(view: TextView, isSelected: Boolean?) {
    view.isSelected = isSelected ?: false
}

@BindingAdapter("selected")
fun setSelectedSafe(view: View, isSelected: Boolean?) {
    view.isSelected = isSelected ?: false
}

@BindingAdapter("enabled")
fun setEnabledSafe(view: View, isEnabled: Boolean?) {
    // Unlike the selected adapters above, null leaves the view enabled.
    view.isEnabled = isEnabled ?: true
}

@BindingAdapter("circleAvatar", "backgroundColorRes", "isBrandedAndHasProfileImage")
fun setCircleAvatar(imageView: ImageView, text: String, colorKey: String, isBranded: Boolean) {
    imageView.apply {
        // Branded: a white circle tinted by the colorKey colour with a contact icon on top, since
        // MULTIPLY over white yields exactly that colour. Otherwise the initials drawable is used.
        if (isBranded) {
            val bg = ContextCompat.getDrawable(context, R.drawable.background_circle_white)
            bg?.colorFilter = PorterDuffColorFilter(ColorGenerator.MATERIAL.getColor(colorKey), (PorterDuff.Mode.MULTIPLY))
            background = bg
            setImageResource(R.drawable.ic_contact_list)
        } else {
            setInitialsImage(this, text, colorKey)
        }
    }
}

@BindingAdapter("status_header_text")
fun setStatusText(textView: TextView, filter: ThreadFilter?) {
  // A null filter clears the text; title is a string resource id.
  textView.text = filter?.let { textView.context.getText(it.title) }
}

@BindingAdapter("flowType")
fun setFlowType(view: ContactsCompletionView, flowType: ContentType) {
    view.setFlowType(flowType)
}
