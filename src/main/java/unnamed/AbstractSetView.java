package unnamed;

import java.util.AbstractSet;

/** A set that is a view over another structure. */
public abstract class AbstractSetView extends AbstractSet {
}
