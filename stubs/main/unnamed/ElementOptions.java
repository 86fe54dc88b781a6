// Stand-in for a parameter type of a Compose modifier element whose library origin is not known.
package unnamed;

public interface ElementOptions {
}
