package javastructure

/** A Java annotation argument that is an array (LambdaDispatch kind 25). */
interface JavaArrayArgument

/** A Java annotation argument that is an enum entry (LambdaDispatch kinds 24, 25). */
interface JavaEnumValueArgument
