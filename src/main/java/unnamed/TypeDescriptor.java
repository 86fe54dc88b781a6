/*
 * Describes a navigation parameter by its NavType and a default-value flag that the constructor
 * always sets to false. A null type fails at construction with a NullPointerException whose
 * message is "type". toString, equals and hashCode all use both fields, so two descriptors are
 * equal exactly when their types are equal.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.Reflection;

/**
 * Descriptor de un parámetro.
 */
public final class TypeDescriptor {
    public final NavType type;
    public final boolean defaultValuePresent;

    public TypeDescriptor(NavType type) {
        Objects.requireNonNull(type, "type");
        this.type = type;
        this.defaultValuePresent = false;
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        result.append(Reflection.getOrCreateKotlinClass(TypeDescriptor.class).getSimpleName());
        result.append(" Type: " + type);
        // Nullable is written as a fixed false; only the type and the flag vary between
        // descriptors.
        result.append(" Nullable: false");
        if (this.defaultValuePresent) {
            result.append(" DefaultValue: null");
        }
        return result.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            final TypeDescriptor descriptor = (TypeDescriptor) other;
            return this.defaultValuePresent == descriptor.defaultValuePresent && type.equals(descriptor.type);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Example: with type hash h and the flag false, the result is (h * 961 + 0) * 31.
        return (this.type.hashCode() * 961 + (this.defaultValuePresent ? 1 : 0)) * 31;
    }
}
