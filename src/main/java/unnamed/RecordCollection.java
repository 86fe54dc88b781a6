/*
 * Interface joining List and ObservableCollection with no members of its own.
 */
package unnamed;

import java.util.List;

public interface RecordCollection extends List, ObservableCollection {
}
