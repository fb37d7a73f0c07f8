package unnamed;

/** Builds ClipSettings. */
public final class ClipBuilder {
}
