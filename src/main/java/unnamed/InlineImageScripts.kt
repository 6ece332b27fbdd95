package unnamed

/**
 * Scripts run in a message page. The body names its inline images "cid:<file id>", which a web
 * view does not load; [imageLoadScript] points them at [HOST] addresses, which InlineImageInterceptor answers.
 */
class InlineImageScripts private constructor() {
    val imageLoadScript: String =
        "(function(){var imgs=document.getElementsByTagName('img');" +
            "for(var i=0;i<imgs.length;i++){var s=imgs[i].getAttribute('src')||'';" +
            "if(s.indexOf('cid:')===0){imgs[i].src='https://$HOST/'+encodeURIComponent(s.substring(4));}}})();"

    companion object {
        const val HOST = "inline-image.invalid"
        val instance = InlineImageScripts()
    }
}
