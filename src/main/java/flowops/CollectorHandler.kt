package flowops

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A step between a flow and its collector: it collects its upstream ([collect], resumed by
 * settings' FetchContinuation) and hands each value on ([emit], resumed by chat's
 * CollectorHandlerContinuation and CollectorHandlerRetryContinuation).
 */
interface CollectorHandler : Flow<Any?>, FlowCollector<Any?>
