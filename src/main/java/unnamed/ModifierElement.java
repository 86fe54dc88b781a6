package unnamed;

final class ModifierElement extends ModifierNodeElement {
    public final PointerKey key;
    public final pw0 pointerInput;
    public final PointerHandler pointerHandler;
    public final boolean enabled;
    public final RoleSpec shape;
    public final Invokable clip;

    public ModifierElement(PointerKey pointerInputColorScheme, pw0 pointerInputHandler, PointerHandler pointerInputHandler2, boolean enabled, RoleSpec pointerEventPass, Invokable pointerInputEventHandler) {
        this.key = pointerInputColorScheme;
        this.pointerInput = pointerInputHandler;
        this.pointerHandler = pointerInputHandler2;
        this.enabled = enabled;
        this.shape = pointerEventPass;
        this.clip = pointerInputEventHandler;
    }

    @Override // unnamed.ModifierNodeElement
    public final ModifierNode create() {
        // create and update both pass the same fixed false and null. key is set after construction
        // because the constructor does not take it.
        PointerInputNode pointerInputNode = new PointerInputNode(this.pointerInput, this.pointerHandler, false, this.enabled, null, this.shape, this.clip);
        pointerInputNode.key = this.key;
        return pointerInputNode;
    }

    @Override // unnamed.ModifierNodeElement
    public final void update(ModifierNode node) {
        PointerInputNode pointerInputNode = (PointerInputNode) node;
        PointerKey pointerKey = pointerInputNode.key;
        PointerKey pointerKey2 = this.key;
        // The key is compared by reference. invalidateKey runs only when the instance changes,
        // while updateParams always runs.
        if (pointerKey != pointerKey2) {
            pointerInputNode.key = pointerKey2;
            NodeUtils.invalidateKey(pointerInputNode);
        }
        pointerInputNode.updateParams(this.pointerInput, this.pointerHandler, false, this.enabled, null, this.shape, this.clip);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ModifierElement pointerInputElement = (ModifierElement) obj;
        // key and clip count as equal only when they are the same instance. pointerInput and
        // pointerHandler go through el.f, and shape through equals.
        return this.key == pointerInputElement.key && el.f(this.pointerInput, pointerInputElement.pointerInput) && el.f(this.pointerHandler, pointerInputElement.pointerHandler) && this.enabled == pointerInputElement.enabled && this.shape.equals(pointerInputElement.shape) && this.clip == pointerInputElement.clip;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int keyHash = this.key.hashCode() * 31;
        pw0 pointerInput = this.pointerInput;
        int inputHash = (keyHash + (pointerInput != null ? pointerInput.hashCode() : 0)) * 31;
        PointerHandler pointerHandler = this.pointerHandler;
        // 1237 is Boolean.hashCode(false). It matches the fixed false passed to the node. A null
        // pointerInput or pointerHandler adds 0.
        return this.clip.hashCode() + db1.b(this.shape.kind, BoolHash.combine((((inputHash + (pointerHandler != null ? pointerHandler.hashCode() : 0)) * 31) + 1237) * 31, 31, this.enabled), 31);
    }
}
