// Stand-in for the Compose runtime's Updater.set on the layout node being emitted: the measure policy
// and the modifier reach the node's LinearLayout; locals and the key hash need nothing.
package unnamed;

public final class Updater {
    private Updater() {
    }

    public static void set(Object setter, Composer composer, Object value) {
        composer.setNodeProperty(setter, value);
    }

    public static void applyPending(Composer composer) {
    }
}
