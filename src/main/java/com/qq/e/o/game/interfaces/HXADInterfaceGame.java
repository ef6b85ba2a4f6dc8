package com.qq.e.o.game.interfaces;

/**
 * The host app's callback for the game centre.
 */
public interface HXADInterfaceGame {
    /**
     * The whole list closing, distinct from gameClose for a single game.
     */
    void gameListClose();

    /**
     * @param seconds how long the game was played
     */
    void gameClose(int gameId, int seconds);
}
