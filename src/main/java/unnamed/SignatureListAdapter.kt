package unnamed

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import email.titan.app.R

/**
 * The rows of the signature switcher: each signature, by its template's name or else its text, and
 * a last "No signature" row. The signature the draft has ([selectedId], else the default
 * [defaultId]) is checked; none is when the draft has no signature.
 */
class SignatureListAdapter(
    private val signatures: List<Signature>,
    selectedId: String?,
    defaultId: String?,
    private val onSignatureClick: (Signature) -> Unit,
    private val onNoSignatureClick: () -> Unit,
) : RecyclerView.Adapter<SignatureListAdapter.ViewHolder>() {

    private val checkedId: String? = selectedId ?: defaultId

    class ViewHolder(val binding: SignatureItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = signatures.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(SignatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val signature = signatures.getOrNull(position)
        if (signature == null) {
            binding.setItem(binding.root.context.getString(R.string.no_signature))
            binding.setIsSelected(checkedId == null)
            binding.root.setOnClickListener { onNoSignatureClick() }
        } else {
            binding.setItem(signature.template?.name?.takeIf { it.isNotBlank() }
                ?: Html.fromHtml(signature.content, Html.FROM_HTML_MODE_COMPACT).toString().trim())
            binding.setIsSelected(signature.id == checkedId)
            binding.root.setOnClickListener { onSignatureClick(signature) }
        }
        binding.radio.isClickable = false
        binding.executePendingBindings()
    }
}
