/*
 * Gives each key's composable content its own SaveableStateRegistry. The registry is built on
 * first composition from that key's entry in savedValues and kept in a composer slot. provideSaved
 * exposes the registry through two composition locals and installs a disposable RegistryEffect for
 * it. unregister drops the key from registries or, if absent there, from savedValues.
 */
package unnamed;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SaveableStateHolderImpl implements SaveableStateHolder {
    public static final Saver saver = new Saver(new SaveFunction((byte) 20),
            new RestoreFunction((byte) 7), (byte) 23);
    public SaveableStateRegistry parentSaveableStateRegistry;
    public final Map savedValues;
    public final MutableScatterMap registries;
    public final RegistryLambda canSaveValue;

    public SaveableStateHolderImpl(Map savedValues) {
        this.savedValues = savedValues;
        this.registries = new MutableScatterMap();
        this.canSaveValue = new RegistryLambda(this, (byte) 8);
    }

    @Override
    public final void provideSaved(Object key, ComposableFn content, Composer composer, int changed) {
        // A restart group, which endRestartGroup below closes.
        composer.startRestartGroup(533563200);
        // Each parameter has a change field in changed. When the caller leaves a field at zero, it
        // is filled from composer.changed: 4 or 2 for key, 32 or 16 for content, and 256 or 128
        // for this.
        int bits;
        if ((changed & 6) == 0) {
            bits = changed | (composer.changed(key) ? 4 : 2);
        } else {
            bits = changed;
        }
        if ((changed & 48) == 0) {
            bits |= composer.changed(content) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            bits |= composer.changed(this) ? 256 : 128;
        }
        // Mask 147 covers bit 0 and the three unchanged bits. With changed 0 and nothing changed,
        // bits is 2|16|128 = 146, skip is true and the body is skipped.
        boolean skip = (bits & 147) == 146;
        if (composer.shouldExecute(bits & 1, !skip)) {
            composer.startKey(key);
            Object stored = composer.nextSlot();
            EmptyMarker empty = Composer.EMPTY;
            if (stored == empty) {
                RegistryLambda canSave = this.canSaveValue;
                // Keys that canSaveValue rejects are reported through Errors.illegalArgument
                // and nothing is provided.
                if (!((Boolean) canSave.invoke(key))) {
                    Errors.illegalArgument("Type of the key ", key, " is not supported. On Android you can only use types which can be stored inside the Bundle.");
                    return;
                }
                // The key's saved state, or null when savedValues has no entry for it.
                Map savedState = (Map) savedValues.get(key);
                SaveableStateRegistry registry = new SaveableStateRegistry(savedState, canSave);
                RegistryHolder created = new RegistryHolder(registry);
                // Stored in the slot so later recompositions of this key reuse the same registry
                // instead of rebuilding it from savedValues.
                composer.updateSlot(created);
                stored = created;
            }
            ProvidedValue[] providedValues = new ProvidedValue[2];
            RegistryHolder holder = (RegistryHolder) stored;
            providedValues[0] = SaveableRegistryLocals.LOCAL.provides(holder);
            providedValues[1] = StateRegistryLocals.LOCAL.provides(holder);
            // The mask 112 selects content's change bits so they pass through to provideLocals.
            NodeUtils.provideLocals(providedValues, content, composer, 8 | (bits & 112));
            // The non-short-circuit | runs all three changed calls on every pass. The effect is
            // rebuilt when this, key or holder changed, or on first composition.
            boolean dirty = composer.changed(this) | composer.changed(key) | composer.changed(holder);
            Object next = composer.nextSlot();
            if (dirty || next == empty) {
                next = new RegistryEffect(this, key, holder, (byte) 15);
                composer.updateSlot(next);
            }
            Function1 effect = (Function1) next;
            Effects.disposableEffect(Unit.INSTANCE, effect, composer);
            if (composer.reusing && composer.reader.parent == composer.reusingGroup) {
                composer.reusingGroup = -1;
                composer.reusing = false;
            }
            composer.endGroup(false);
        } else {
            composer.skip();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // Lets the restart scope re-run provideSaved with the same arguments.
            scope.block = new RestartLambda(this, key, content, changed, (byte) 10);
        }
    }

    @Override
    public final void unregister(Object key) {
        // The saved value is dropped only when no registry entry was removed for this key.
        if (this.registries.remove(key) == null) {
            this.savedValues.remove(key);
        }
    }
}
