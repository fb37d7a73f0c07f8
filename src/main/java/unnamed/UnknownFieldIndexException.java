package unnamed;

import kotlinx.serialization.SerializationException;

/** kotlinx's UnknownFieldException, which is final, under another name. */
public class UnknownFieldIndexException extends SerializationException {
    public UnknownFieldIndexException(int index) {
        super("An unknown field for index " + index);
    }
}
