// Stand-in for Compose runtime-saveable (SaveableStateHolder, SaveableStateRegistry, Saver and the
// saveable-registry locals): what SaveableStateHolderImpl (the app's copy of the library class)
// calls, with the lambdas it builds (save/restore, canBeSaved, the DisposableEffect body and
// the restart lambda). Values live in plain maps.
package unnamed

/** SaveableStateHolder. */
interface SaveableStateHolder {
    fun provideSaved(key: Any?, content: ComposableFn, composer: Composer, changed: Int)
    fun unregister(key: Any?)
}

/** SaveableStateRegistry: values restored from a saved map (nothing in the app registers a provider). */
open class SaveableStateRegistry(restored: Map<*, *>?, private val canSave: Function1<Any?, Any?>?) {
    private val restored: MutableMap<String, List<Any?>> = LinkedHashMap()

    init {
        restored?.forEach { (k, v) -> if (k is String && v is List<*>) this.restored[k] = v.toList() }
    }

    fun canBeSaved(value: Any?): Boolean = canSave?.invoke(value) as Boolean? ?: true

    /** The values to save: what is still restored. */
    fun performSave(): Map<String, List<Any?>> = LinkedHashMap<String, List<Any?>>(restored)
}

/** The registry provided for one key of the holder. */
class RegistryHolder(@JvmField val registry: SaveableStateRegistry)

/** LocalSaveableStateRegistry and the second local the holder provides the same registry through. */
object SaveableRegistryLocals {
    @JvmField val LOCAL: ProvidableCompositionLocal = ProvidableCompositionLocal(null)
}

object StateRegistryLocals {
    @JvmField val LOCAL: ProvidableCompositionLocal = ProvidableCompositionLocal(null)
}

/** The holder's save: every key's saved values, those of the registries still provided included. */
class SaveFunction(@JvmField val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, value: Any?): Any? {
        val holder = value as SaveableStateHolderImpl
        @Suppress("UNCHECKED_CAST")
        val saved = LinkedHashMap(holder.savedValues as Map<Any?, Any?>)
        holder.registries.forEachEntry { key, registry -> saved[key] = (registry as RegistryHolder).registry.performSave() }
        return if (saved.isEmpty()) null else saved
    }
}

/** The holder's restore: a holder over the saved map. */
class RestoreFunction(@JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return SaveableStateHolderImpl(LinkedHashMap(value as Map<Any?, Any?>))
    }
}

/** canBeSaved of the holder's registries: the parent registry decides, everything is saveable without one. */
class RegistryLambda(@JvmField val owner: SaveableStateHolderImpl, @JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = owner.parentSaveableStateRegistry?.canBeSaved(value) ?: true
}

/**
 * The DisposableEffect body for one key: the key's registry is registered and its old saved values
 * dropped; on dispose the registry's values are saved back under the key.
 */
class RegistryEffect(
    @JvmField val owner: SaveableStateHolderImpl,
    @JvmField val key: Any?,
    @JvmField val holder: RegistryHolder,
    @JvmField val kind: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        if (owner.registries.get(key) != null) {
            throw IllegalArgumentException("Key $key was used multiple times ")
        }
        owner.savedValues.remove(key)
        owner.registries.put(key, holder)
        return (scope as Effects.EffectScope).onDispose {
            if (owner.registries.remove(key) === holder) {
                val saved = holder.registry.performSave()
                @Suppress("UNCHECKED_CAST")
                if (saved.isNotEmpty()) (owner.savedValues as MutableMap<Any?, Any?>)[key] = saved
            }
        }
    }
}

/** Restart lambda of provideSaved: composes it again with the same arguments. */
class RestartLambda(
    @JvmField val owner: SaveableStateHolderImpl,
    @JvmField val key: Any?,
    @JvmField val content: ComposableFn,
    @JvmField val changed: Int,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        owner.provideSaved(key, content, composer as Composer, NodeOps.updateChangedFlags(changed or 1))
        return Unit
    }
}
