package transformations

/**
 * What a transcoding runs in.
 */
interface TransformContext
