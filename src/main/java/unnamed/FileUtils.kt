package unnamed

import android.content.ActivityNotFoundException
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import email.titan.app.R
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import androidx.activity.result.ActivityResultLauncher
import com.google.firebase.crashlytics.FirebaseCrashlytics

object FileUtils {
    private val logger = LoggerFactory.getLogger(FileUtils::class.java, "fileHelper")

    /**
     * Formats the given file size in bytes to a human-readable string.
     *
     * @param sizeInBytes The size in bytes to be formatted.
     * @return A formatted string representing the file size.
     */
    fun formatFileSize(sizeInBytes: Long): String {
        // A negative size is logged and reported but still shows as "0 B", so the caller never
        // fails.
        if (sizeInBytes < 0) {
            logger.error("File Size is less than zero")
            FirebaseCrashlytics.getInstance().recordException(
                IllegalArgumentException(
                    "Found attachment file size less than 0",
                ),
            )
            return "0 B"
        } else if (sizeInBytes == 0L) {
            // Zero is handled here because log10(0) is negative infinity.
            return "0 B"
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // This picks the largest power of 1024 at or below the size. For example, 1536 gives 1.06,
        // which truncates to 1, so the result is 1536 / 1024 = "1.5 KB".
        val digitGroups = (log10(sizeInBytes.toDouble()) / log10(1024.0)).toInt()
        // The format keeps at most one decimal and groups digits by the default locale.
        val formatter = DecimalFormat("#,##0.#")
        return formatter.format(sizeInBytes / 1024.0.pow(digitGroups.toDouble())) + " " + // Formats byte size
            units[digitGroups]
    }

    /**
     * Determines the appropriate icon resource ID based on the file extension.
     *
     * @param fileName The name of the file.
     * @return The resource ID of the icon corresponding to the file extension.
     */
    fun getFileIconResId(fileName: String?): Int = when (fileName?.substringAfterLast(".", "")?.lowercase(Locale.getDefault())) {
        "pdf" -> R.drawable.pdf_content
        "doc", "rtf", "txt", "docx" -> R.drawable.doc_content
        "csv", "xls", "xlsx" -> R.drawable.sheet_content
        "ppt", "pptx" -> R.drawable.ppt_content
        "zip", "rar" -> R.drawable.zip_content
        "jpeg", "jpg", "png", "tiff", "psd", "svg" -> R.drawable.image_content
        "mov", "avi", "wmv", "mp4", "gif" -> R.drawable.video_content
        "mp3", "wav" -> R.drawable.audio_content
        "ics" -> R.drawable.calendar_content
        else -> R.drawable.file_content
    }

    /**
     * Opens a file chooser intent
     *
     * @param activity The parent activity.
     * @param launcher The [ActivityResultLauncher] object to launch the file picker.
     */
    fun openFileChooser(activity: FragmentActivity, launcher: ActivityResultLauncher<String>) {
        try {
            launcher.launch("*/*")
        } catch (e: ActivityNotFoundException) {
            logger.error("Failed to open file chooser")
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }
}
