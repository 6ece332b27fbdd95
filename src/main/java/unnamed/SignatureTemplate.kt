/*
 * Pairs a fixed key with the template's name, or "custom_signature" when there is no template.
 */
package unnamed

fun Signature.toSignatureTemplatePair(): Pair<String, String> {
        return "signature_template_used" to (this.template?.name ?: "custom_signature")
    }
