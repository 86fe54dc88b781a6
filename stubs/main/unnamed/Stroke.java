// Stand-in for Compose ui-graphics' Stroke(width, miter, cap, join, pathEffect): mask bits 1-4 mark the
// defaulted miter (4), cap (Butt = 0), join (Miter = 0) and path effect, whatever was passed for them.
package unnamed;

public final class Stroke {
    public final float width;
    public final float miter;
    public final int cap;
    public final int join;

    public Stroke(float width, float miter, int cap, int join, int mask) {
        this.width = (mask & 1) != 0 ? 0f : width;
        this.miter = (mask & 2) != 0 ? 4f : miter;
        this.cap = (mask & 4) != 0 ? 0 : cap;
        this.join = (mask & 8) != 0 ? 0 : join;
    }
}
