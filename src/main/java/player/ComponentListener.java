/*
 * Holds a back reference to the PlayerImpl it serves.
 */
package player;

/** The player's own listener on its renderers and sources. */
public final class ComponentListener {
    public final PlayerImpl player;

    public ComponentListener(PlayerImpl player) {
        this.player = player;
    }
}
