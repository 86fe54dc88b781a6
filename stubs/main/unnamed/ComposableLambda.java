// Stand-in for the Compose runtime's ComposableLambdaImpl: a composable lambda with its group key.
// block is a Function2 (composer, changed), a Function3 (scope, composer, changed) or a Function4;
// invoking the lambda with the same arity calls block inside a group keyed by key.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public class ComposableLambda implements ComposableFn,
        Function3<Object, Object, Object, Object>, Function4<Object, Object, Object, Object, Object> {
    public final int key;
    public final boolean tracked;
    public Object block;

    public ComposableLambda(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return run(null, null, composer, changed);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return run(scope, null, composer, changed);
    }

    @Override
    public Object invoke(Object first, Object second, Object composer, Object changed) {
        return run(first, second, composer, changed);
    }

    /** Calls block inside this lambda's group with as many leading arguments as block takes. */
    private Object run(Object first, Object second, Object composer, Object changed) {
        Composer c = (Composer) composer;
        c.startReplaceGroup(key);
        if (block instanceof Function2 && !(block instanceof ComposableLambda)) {
            ((Function2) block).invoke(composer, changed);
        } else if (block instanceof Function3 && !(block instanceof ComposableLambda)) {
            ((Function3) block).invoke(first, composer, changed);
        } else if (block instanceof Function4 && !(block instanceof ComposableLambda)) {
            ((Function4) block).invoke(first, second, composer, changed);
        } else if (block instanceof ComposableLambda) {
            ((ComposableLambda) block).run(first, second, composer, changed);
        }
        c.endGroup(false);
        return Unit.INSTANCE;
    }

    /** Calls a composable content value (composer, changed), or a scoped one (scope, composer, changed) with no scope. */
    static void call(Object content, Composer composer, int changed) {
        if (content == null) {
            return;
        }
        if (content instanceof Function2) {
            ((Function2) content).invoke(composer, changed);
        } else {
            ((Function3) content).invoke(null, composer, changed);
        }
    }

    /** Calls a scoped composable content value (scope, composer, changed); a plain one gets (composer, changed). */
    static void callScoped(Object content, Object scope, Composer composer, int changed) {
        if (content == null) {
            return;
        }
        if (content instanceof Function3) {
            ((Function3) content).invoke(scope, composer, changed);
        } else {
            ((Function2) content).invoke(composer, changed);
        }
    }
}
