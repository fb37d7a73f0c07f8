package unnamed;

/** Extra data of one ad. */
public final class AdExtra {
}
