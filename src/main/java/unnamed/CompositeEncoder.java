/*
 * Adds only a constructor that passes the kotlinx composite encoder to StructureEncoder.
 */
package unnamed;

/** StructureEncoder under another name. */
public final class CompositeEncoder extends StructureEncoder {
    public CompositeEncoder(kotlinx.serialization.encoding.CompositeEncoder encoder) {
        super(encoder);
    }
}
