// Stand-in for the I/O library's byte string held in segments; offsets[i] is where segment i ends.
package bytes;

public class SegmentedBytes {

    public final byte[][] segments;
    public final int[] offsets;

    public SegmentedBytes(byte[]... segments) {
        this.segments = segments;
        offsets = new int[segments.length];
        int end = 0;
        for (int i = 0; i < segments.length; i++) {
            end += segments[i].length;
            offsets[i] = end;
        }
    }
}
