/*
 * Static wrapper that turns an Image into an ImageRequest via ImageRequests.fromImage.
 */
package unnamed

object ImageRequestFactory {

    @JvmStatic
    fun toImageRequest(image: Image): ImageRequest {
        return ImageRequests.fromImage(image)
    }
}
