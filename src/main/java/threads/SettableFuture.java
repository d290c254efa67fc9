package threads;

import futures.BaseFuture;

/** A future that its owner completes. */
public final class SettableFuture extends BaseFuture {}
