package declarations

/** A function as declared in compiled metadata. */
interface FunctionDeclaration
