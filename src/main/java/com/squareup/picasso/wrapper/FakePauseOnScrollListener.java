package com.squareup.picasso.wrapper;

/**
 * Stands for a scroll listener in the loadImage overloads; callers pass null.
 */
public class FakePauseOnScrollListener {
}
