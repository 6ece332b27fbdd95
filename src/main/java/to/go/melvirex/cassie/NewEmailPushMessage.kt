/*
 * Holds the reflected Gson type for decoding a JSON list of EmailAddress.
 */
package to.go.melvirex.cassie

import com.google.gson.reflect.TypeToken
import unnamed.EmailAddress

val messageListType = object : TypeToken<List<EmailAddress>>() {}.type
