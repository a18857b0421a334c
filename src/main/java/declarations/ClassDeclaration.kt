package declarations

/** A class as declared in compiled metadata. */
interface ClassDeclaration
