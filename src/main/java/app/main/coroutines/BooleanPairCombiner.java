/*
 * Suspend lambda that takes two Boolean values and a continuation and returns true unless both are
 * true. Each invoke builds a fresh instance, stores the pair in its fields and runs invokeSuspend
 * at once with Unit, so nothing in it suspends.
 */
package app.main.coroutines;

public final class BooleanPairCombiner extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {

    public boolean MAX_VALUE;
    public boolean MIN_VALUE;


    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean bool1 = ((Boolean) obj).booleanValue();
        boolean bool2 = ((Boolean) obj2).booleanValue();
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj3;
        BooleanPairCombiner booleanPairCombiner = new BooleanPairCombiner(continuation);
        // The first argument goes into MIN_VALUE and the second into MAX_VALUE, and invokeSuspend
        // reads them back in that order.
        booleanPairCombiner.MIN_VALUE = bool1;
        booleanPairCombiner.MAX_VALUE = bool2;
        Object result = booleanPairCombiner.invokeSuspend(kotlin.Unit.INSTANCE);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        boolean bool1 = this.MIN_VALUE;
        boolean bool2 = this.MAX_VALUE;
        // Example: true and true give false, while true and false or false and false give true.
        return (!bool1 || !bool2);
    }

    public BooleanPairCombiner(kotlin.coroutines.Continuation continuation) {
        super(3, continuation);
    }

}
