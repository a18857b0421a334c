package reflection

/**
 * Marks an object that visits declaration descriptors.
 */
interface DescriptorVisitor
