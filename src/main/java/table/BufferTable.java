/*
 * Reads a table from a byte buffer: init finds the table's vtable through an offset stored at the
 * table start, and fieldOffset looks up a field's offset in that vtable.
 */
package table;

import java.nio.ByteBuffer;

public class BufferTable {
    public int offset;
    public ByteBuffer buffer;
    public int position;
    public int vtableLength;

    public BufferTable() {
        if (TableFactory.instance == null) {
            TableFactory.instance = new TableFactory();
        }
    }

    // Offset of a field read from the vtable, or 0 when the vtable has no entry for it
    public final int fieldOffset(int i) {
        if (i < vtableLength) {
            return buffer.getShort(position + i);
        }
        return 0;
    }

    public final void init(int i, ByteBuffer byteBuffer) {
        buffer = byteBuffer;
        if (byteBuffer != null) {
            offset = i;
            // The int at the table start is subtracted to reach the vtable; for example, a table
            // at 100 holding 12 puts the vtable at 88, whose first short is its length.
            int i2 = i - byteBuffer.getInt(i);
            position = i2;
            vtableLength = buffer.getShort(i2);
            return;
        }
        offset = 0;
        position = 0;
        vtableLength = 0;
    }
}
