// Stand-in for Play Core's ReviewInfo: the go-ahead for one review flow, from ReviewManager.requestReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
