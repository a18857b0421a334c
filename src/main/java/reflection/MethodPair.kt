package reflection

import java.lang.reflect.Method

/** Two reflected methods used together; either is null when the runtime lacks it. */
class MethodPair(val kind: Int, val first: Method?, val second: Method?)
