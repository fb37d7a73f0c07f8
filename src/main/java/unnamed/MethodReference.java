/*
 * Adapts PlayerApp to TimeSource by returning its objectNow() from now().
 */
package unnamed;

import ru.solrovan.audiobranding.player.PlayerApp;

/** The clock as a reference to PlayerApp's objectNow(). */
public final class MethodReference implements TimeSource {
    public final PlayerApp receiver;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, byte id) {
        // The cast fails with ClassCastException unless receiver is a PlayerApp.
        this.receiver = (PlayerApp) receiver;
    }

    @Override
    public final Object now() {
        return receiver.objectNow();
    }
}
