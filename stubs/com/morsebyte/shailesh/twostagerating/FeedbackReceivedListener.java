package com.morsebyte.shailesh.twostagerating;

/**
 * Working replacement for the two-stage rating library (no registry serves it): receives the text
 * written in the feedback dialog.
 */
public interface FeedbackReceivedListener {
    void onFeedbackReceived(String feedback);
}
