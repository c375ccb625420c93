package com.veldalor.interfaces;

/**
 * Receives the results of controllers and network calls; implementers hand them to the UI thread.
 */
public interface IModeChangeListener {
    /**
     * tag says which result this is. The number and types of the arg values depend on the tag.
     */
    void onModeChanged(int tag, Object... arg);
}
