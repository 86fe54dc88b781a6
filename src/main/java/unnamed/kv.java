package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx's Dispatchers.IO under another holder name. */
public final class kv {
    public static final CoroutineDispatcher g = Dispatchers.getIO();

    private kv() {
    }
}
