package unnamed;

/** The available journal modes for databases */
public enum JournalMode {

    /**
     * Declaration order fixes ordinal(); reordering constants changes those values.
     */
    AUTOMATIC,

    TRUNCATE,

    WRITE_AHEAD_LOGGING
}
