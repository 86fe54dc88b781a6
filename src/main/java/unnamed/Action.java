package unnamed;

import kotlin.jvm.functions.Function0;

/** kotlin.jvm.functions.Function0 as the Java files type it (onBack, onDiagnostics …). */
public interface Action extends Function0<Object> {
}
