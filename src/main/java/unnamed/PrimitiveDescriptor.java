/*
 * Describes a primitive serial type by its name and kind, and reports zero elements. Every
 * per-element accessor goes through throwNoElements, which raises IllegalStateException naming the
 * descriptor. Equality and hashing rest only on the name and the kind.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

/** Descriptor of a primitive type; it has no elements. */
public final class PrimitiveDescriptor implements SerialDescriptor {
    public final String serialName;
    public final PrimitiveKind kind;

    public PrimitiveDescriptor(String serialName, PrimitiveKind kind) {
        this.serialName = serialName;
        this.kind = kind;
    }

    @Override
    public final int getElementIndex(String name) {
        throwNoElements();
        // throwNoElements always throws, so this statement is never reached; it only lets the
        // method compile without a return value.
        throw null;
    }

    @Override
    public final String getSerialName() {
        return serialName;
    }

    @Override
    public final SerialKind getKind() {
        return kind;
    }

    @Override
    public final int getElementsCount() {
        return 0;
    }

    @Override
    public final String getElementName(int index) {
        throwNoElements();
        throw null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof PrimitiveDescriptor) {
            PrimitiveDescriptor pd = (PrimitiveDescriptor) o;
            // The name is compared with String.equals and the kind through ObjectChecks.areEqual,
            // so two descriptors built separately with the same name and kind are equal.
            if (serialName.equals(pd.serialName) && ObjectChecks.areEqual(kind, pd.kind)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Always ends in an exception whose message has the form "Primitive descriptor <name> does not
     * have elements"; it never returns normally.
     */
    public final void throwNoElements() {
        StringBuilder sb = new StringBuilder();
        sb.append("Primitive descriptor ");
        sb.append(serialName);
        sb.append(" does not have elements");
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public final int hashCode() {
        // Mixes the same two fields that equals compares, so equal descriptors always share a
        // hash.
        return kind.hashCode() * 31 + serialName.hashCode();
    }

    @Override
    public final List getElementAnnotations(int index) {
        throwNoElements();
        throw null;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        throwNoElements();
        throw null;
    }

    @Override
    public final boolean isElementOptional(int index) {
        throwNoElements();
        throw null;
    }

    @Override
    public final String toString() {
        return "PrimitiveDescriptor(" + serialName + ')';
    }
};
