// Stand-in for Compose ui's SemanticsConfiguration.
package unnamed;

public final class SemanticsConfiguration {
    public final PropertyMap props = new PropertyMap();

    /** The value of the key; throws when the key is absent. */
    public Object get(Object key) {
        Object value = props.get(key);
        if (value == null) {
            throw new IllegalStateException("Key not present: " + key + " - consider getOrElse or getOrNull");
        }
        return value;
    }
}
