/*
 * Continuation for FileStorageConnection.persist: on resumption it stores the value, sets the top
 * bit of labelBits and calls persist with a null first argument and itself. The file, store,
 * editor and lock fields are not set here.
 */
package unnamed;

import java.io.File;
import kotlinx.coroutines.sync.Mutex;

public final class StorageContinuation extends ContinuationImpl {
    public File file;
    public final FileStorageConnection owner;
    public StateSyncCoroutine store;
    public int labelBits;
    public FileWriteScope editor;
    public Mutex lock;
    public Object value;

    public StorageContinuation(FileStorageConnection owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.value = object;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.persist(null, this);
    }
}
