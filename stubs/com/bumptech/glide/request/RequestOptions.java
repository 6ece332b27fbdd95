// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
