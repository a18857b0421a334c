/*
 * Builds a cold flow that first emits a loading state wrapping locally read data, then decides
 * whether to call fetchValue and emits success or error states. Subclasses supply the conversions,
 * fetching, storing and the refresh check. createFlow stores a successful result, then replays the
 * local flow through FlowCollectorAdapter, or emits the result directly when there is no local
 * flow.
 */
package app.flow

import app.cache.NoCacheSource
import app.forms.repository.CoroutineUtils
import app.result.ApiResult
import resource.ResourceError
import resource.ResourceLoading
import resource.ResourceSuccess
import app.result.ResultSuccess
import ph.ResultUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

abstract class CachedSource {


    abstract fun convertOutput(value: Any?): Any?

    abstract fun convertInput(value:Any?): Any?

    abstract suspend fun  fetchValue():ApiResult<Any?>

    open suspend fun fetchFlow(): Flow<Any?>?{
     return null
    }

    open suspend fun storeValue(value:Any?){}

    open fun needsRefresh(value:Any?):Boolean{
        return true
    }

    /**
     * Reads only the first value of a new fetchFlow call, so fetchFlow runs again each time local
     * data is read.
     */
    private suspend fun loadValue() = convertOutput(fetchFlow()?.firstOrNull())

    open fun isCacheEnabled() = this !is NoCacheSource

    /**
     * 初始化流
     */
    val flow = flow {

        //先发出本地数据
        emit(ResourceLoading(loadValue()))

        // When caching is off, fetchFlow is not consulted after the loading emission, and the
        // network result is emitted without a local flow.
        if (isCacheEnabled()) {
            val fetcher = fetchFlow()
            val cache = fetcher?.firstOrNull()
            //根据缓存数据决定是否请求服务器
            if (needsRefresh(cache)) {
                val fresh = CoroutineUtils.execute {
                    fetchValue()
                }
                emitAll(createFlow(fetcher,fresh))
            } else {
                // A null result tells createFlow to replay the local flow without storing
                // anything.
                emitAll(createFlow(fetcher,null))
            }
        } else {
            val fresh = CoroutineUtils.execute {
                fetchValue()
            }
            emitAll(createFlow(null,fresh))
        }

    }

    open suspend fun createFlow( fetcher:Flow<Any?>?,cache : ApiResult<Any?>?): Flow<Any?> =
        flow {
            // Only a ResultSuccess result is stored; a null fetcher with a null result ends in the
            // error branch.
            if(cache is ResultSuccess) {
                if (fetcher != null) {
                    //成功了存数据
                    storeValue(convertInput(cache.data))
                    //将嵌套Flow emit到upstream
                    fetcher.collect(FlowCollectorAdapter(this,this@CachedSource))
                } else {
                    //没有缓存流 存数据后直接发出
                    storeValue(convertInput(cache.data))
                    emit(ResourceSuccess(convertInput(cache.data)))
                }
            }else if(fetcher != null && cache == null){
                //说明不需要更新
                //将嵌套Flow emit到upstream
                fetcher.collect(FlowCollectorAdapter(this,this@CachedSource))
            }else {
                //其余情况发出错误结果
                val value = cache?.data?.let { convertInput(it) } ?: convertOutput(
                    fetcher?.firstOrNull()
                )

                // A missing message becomes an empty string, and the code passes through
                // ResultUtils.unwrapCode even when the result is null.
                emit(ResourceError(value,cache?.message ?: "",ResultUtils.unwrapCode(cache?.code)  ))
            }
        }

}
