// Stand-in for the Compose runtime's State under the name TypedHolder.kt gives it (ReadableState extends it).
package unnamed;

public interface ObservableState {
    Object getValue();
}
