package unnamed;

import kotlin.jvm.internal.Intrinsics;

final class TriStateToggleableElement extends ModifierNodeElement {
    public final ToggleableState state;
    public final MutableInteractionSource interactionSource;
    public final IndicationNodeFactory indicationNodeFactory;
    public final boolean enabled;
    public final Role role;
    public final Invokable onClick;

    public TriStateToggleableElement(ToggleableState state, MutableInteractionSource interactionSource, IndicationNodeFactory indicationNodeFactory, boolean enabled, Role role, Invokable onClick) {
        this.state = state;
        this.interactionSource = interactionSource;
        this.indicationNodeFactory = indicationNodeFactory;
        this.enabled = enabled;
        this.role = role;
        this.onClick = onClick;
    }

    @Override // unnamed.ModifierNodeElement
    public final ModifierNode create() {
        // create and update both pass the same fixed false and null. The state is set after
        // construction because the constructor does not take it.
        TriStateToggleableNode toggleableNode = new TriStateToggleableNode(this.interactionSource, this.indicationNodeFactory, false, this.enabled, null, this.role, this.onClick);
        toggleableNode.state = this.state;
        return toggleableNode;
    }

    @Override // unnamed.ModifierNodeElement
    public final void update(ModifierNode node) {
        TriStateToggleableNode toggleableNode = (TriStateToggleableNode) node;
        ToggleableState oldState = toggleableNode.state;
        ToggleableState newState = this.state;
        // The state is compared by reference. invalidateSemantics runs only when the instance changes,
        // while updateParams always runs.
        if (oldState != newState) {
            toggleableNode.state = newState;
            NodeUtils.invalidateSemantics(toggleableNode);
        }
        toggleableNode.updateParams(this.interactionSource, this.indicationNodeFactory, false, this.enabled, null, this.role, this.onClick);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TriStateToggleableElement other = (TriStateToggleableElement) obj;
        // state and onClick count as equal only when they are the same instance. interactionSource
        // and indicationNodeFactory go through Intrinsics.areEqual, and role through equals.
        return this.state == other.state && Intrinsics.areEqual(this.interactionSource, other.interactionSource) && Intrinsics.areEqual(this.indicationNodeFactory, other.indicationNodeFactory) && this.enabled == other.enabled && this.role.equals(other.role) && this.onClick == other.onClick;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int stateHash = this.state.hashCode() * 31;
        MutableInteractionSource interactionSource = this.interactionSource;
        int sourceHash = (stateHash + (interactionSource != null ? interactionSource.hashCode() : 0)) * 31;
        IndicationNodeFactory indicationNodeFactory = this.indicationNodeFactory;
        // 1237 is Boolean.hashCode(false). It matches the fixed false passed to the node. A null
        // interactionSource or indicationNodeFactory adds 0.
        return this.onClick.hashCode() + Hashing.combine(this.role.kind, Hashing.combine((((sourceHash + (indicationNodeFactory != null ? indicationNodeFactory.hashCode() : 0)) * 31) + 1237) * 31, 31, this.enabled), 31);
    }
}
