// Stand-in for Compose ui's SemanticsConfiguration.
package unnamed;

public final class SemanticsConfig {
    public final PropertyMap props = new PropertyMap();
}
