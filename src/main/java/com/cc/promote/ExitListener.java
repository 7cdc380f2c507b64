package com.cc.promote;

/**
 * Told by ExitDialog when the promoted app is tapped or the exit button is pressed.
 */
public interface ExitListener {
    void onPromoteClick(String packageName);

    void onExit();
}
