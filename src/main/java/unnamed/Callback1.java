package unnamed;

import kotlin.jvm.functions.Function1;

/** kotlin.jvm.functions.Function1 as the Java files type it (setters, onCheckedChange). */
public interface Callback1 extends Function1<Object, Object> {
}
