/*
 * Keeps NodeEntry values in a map; on refresh it closes each one, removes it from the map by its
 * key and disposes the handle of whatever was removed. Iteration runs over a copy, so the live map
 * can shrink during the walk.
 */
package unnamed;

public final class ResultsRefresher extends RefreshableNode {
    public final MutableScatterMap entries;

    public ResultsRefresher() {
        entries = new MutableScatterMap();
    }

    @Override
    public final void refresh() {
        MutableScatterMap snapshot;
        // Iterate over a snapshot so entries can be removed from the live map
        if (entries.isEmpty()) {
            // An empty map uses the shared empty map, so nothing is visited.
            snapshot = EmptyCollections.emptyMap;
        } else {
            MutableScatterMap copy = new MutableScatterMap(entries.size);
            copy.putAll(entries);
            snapshot = copy;
        }
        Object[] values = snapshot.values;
        long[] metadata = snapshot.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = metadata[group];
                // Only groups holding at least one full slot are visited
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // Gives 8 for groups before lastGroup and 7 for the last one, after which the
                    // scan ends.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & slots) < 128L) {
                            NodeEntry nodeEntry = (NodeEntry) values[(group << 3) + slot];
                            // Marked closed even when its key no longer maps to anything in the
                            // live map.
                            nodeEntry.closed = true;
                            NodeEntry removed = (NodeEntry) entries.remove(nodeEntry.key);
                            // Disposes the entry that was stored under the key, which may differ
                            // from nodeEntry; nothing is disposed when the key is already gone.
                            if (removed != null) {
                                removed.handle.dispose();
                            }
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        return;
                    }
                }
                if (group == lastGroup) {
                    return;
                }
                group++;
            }
        }
    }
}
