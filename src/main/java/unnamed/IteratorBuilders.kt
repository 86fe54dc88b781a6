package unnamed

/** The stdlib's chunking iterator block (windowedIterator's sequence body): rows of 16 from [source]. */
class ChunkIteratorBlock(@JvmField val source: Iterator<*>, completion: kotlin.coroutines.Continuation<Any?>?)

/** The stdlib's `iterator { }` builder, here for the chunking block only. */
object IteratorBuilders {
    @JvmStatic
    fun build(block: ChunkIteratorBlock): Iterator<List<Any?>> = block.source.asSequence().chunked(16).iterator()
}
