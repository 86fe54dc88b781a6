package unnamed;

import java.util.NoSuchElementException;

/** The stdlib's throw helpers (check, require, error and friends). Each one throws. */
public final class Errors {
    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalArgument(String prefix, Object value, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void nothingValue() {
        throw new kotlin.KotlinNothingValueException();
    }

    public static void unsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void noWhenBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** Marks code that cannot be reached: throws if it is reached. */
    public static void unreachable() {
        throw new IllegalStateException("unreachable code was reached");
    }
}
