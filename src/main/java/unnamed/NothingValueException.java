package unnamed;

/** The stdlib's KotlinNothingValueException (its constructor is internal to Kotlin callers). */
public final class NothingValueException extends RuntimeException {
    public NothingValueException() {
        super();
    }
}
