/*
 * Contract for anything that can be told to reload its content on demand.
 */
package com.nordeno.qiguanredian.ui.fragment.index;

public interface IDoRefresh {
    void doRefresh();
}
