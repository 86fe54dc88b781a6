/*
 * Single-method contract that turns a MapSource into a MappedValue.
 */
package unnamed;

public interface Mapper {
    MappedValue map(MapSource source);
}
