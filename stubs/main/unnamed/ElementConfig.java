// Stand-in for a parameter type of a Compose modifier element whose library origin the first commit does not tell.
package unnamed;

public interface ElementConfig {
}
