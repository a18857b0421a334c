package jvmbuiltins

import descriptors.ModuleModel

/** The settings that the JVM's built-ins are made with: the module that owns them. */
class BuiltInsConfiguration(val ownerModule: ModuleModel)

/** Holds the initializer of the built-ins' settings until LambdaDispatch (kind 20) runs it once. */
class BuiltInsHolder(var initializer: (() -> Any?)?)
