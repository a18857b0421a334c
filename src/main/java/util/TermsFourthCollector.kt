package util

/**
 * The terms screen's collector of its acceptance; [orZero] is util's orZero under the name that
 * chat's result mappers call.
 */
class TermsFourthCollector {
    companion object {
        fun orZero(value: Int?): Int = util.orZero(value)
    }
}
