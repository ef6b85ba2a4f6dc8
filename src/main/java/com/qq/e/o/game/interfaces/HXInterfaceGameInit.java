package com.qq.e.o.game.interfaces;

public interface HXInterfaceGameInit {
    /**
     * @param json the game list sections as JSON
     */
    void initSuccess(String json);

    /**
     * No reason is given; the host only learns the list could not load.
     */
    void initFail();
}
