package transforms

/** The form header's logo is shown round. */
typealias ImageTransformation = com.bumptech.glide.load.resource.bitmap.CircleCrop
