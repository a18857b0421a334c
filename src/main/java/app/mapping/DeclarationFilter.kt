package app.mapping

import declarations.ClassDeclaration
import declarations.FunctionDeclaration

/** Decides which functions of a class are taken in. */
interface DeclarationFilter {
    fun allowsFunction(classDescriptor: ClassDeclaration, functionDescriptor: FunctionDeclaration): Boolean
}
