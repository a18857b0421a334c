package transcoding

import resource.Resource
import transformations.TransformContext

/**
 * Turns one resource into another.
 */
interface ResourceTranscoder {
    fun transcode(resource: Resource<*>, context: TransformContext): Resource<*>
}
