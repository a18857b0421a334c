package app.json.parsing

import qn.a_2

/**
 * The subclass keeps List<String> as a type argument in its class signature.
 */
class StringListTypeToken : a_2<List<String>>()
