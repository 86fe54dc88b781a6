/*
 * A DataNode that adds one public, mutable DataEntry field, data.
 */
package unnamed;

public final class DataHolder extends DataNode {
    public DataEntry data;
}
