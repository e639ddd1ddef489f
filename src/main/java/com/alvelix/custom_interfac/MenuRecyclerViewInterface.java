/*
 * Callback that hands an implementer a single int position.
 */
package com.alvelix.custom_interfac;

public interface MenuRecyclerViewInterface {

    void getPosition(int position);
}
