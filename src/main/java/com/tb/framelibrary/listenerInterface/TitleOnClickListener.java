package com.tb.framelibrary.listenerInterface;

/**
 * The toolbar's click hooks.
 */
public interface TitleOnClickListener {
    void onLeftClick();

    void onRightClick();

    void onRightClickExtra();
}
