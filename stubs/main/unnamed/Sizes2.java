// Stand-in renderer helper: packs a width and height as Compose packs a Size (float bits, width high).
package unnamed;

final class Sizes2 {
    private Sizes2() {
    }

    static long pack(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }
}
