/*
 * Forwards each NonSkippableVideoCallbacks event to a wrapped delegate by posting a small Runnable
 * through AdFormatUtils.runOnMainThread instead of calling the delegate on the reporting thread.
 * Each interface method posts nothing when the delegate is null, and each task checks the delegate
 * again before calling it. Event arguments such as the precache and finished flags are copied into
 * the task when it is created, so the delegate receives the values reported at that moment.
 */
package com.appodeal.ads;

class MainThreadCallbacks implements NonSkippableVideoCallbacks {
    /**
     * Set only by the one-argument constructor; while it is null every callback is dropped.
     */
    private NonSkippableVideoCallbacks delegate;

    /**
     * Carries the isPrecache value from onNonSkippableVideoLoaded to the delegate call made later
     * on the main thread.
     */
    class LoadedTask implements Runnable {
        final boolean isPrecache;

        LoadedTask(boolean z) {
            this.isPrecache = z;
        }

        @Override
        public void run() {
            if (MainThreadCallbacks.this.delegate != null) {
                MainThreadCallbacks.this.delegate.onNonSkippableVideoLoaded(this.isPrecache);
            }
        }
    }

    class FailedToLoadTask implements Runnable {
        FailedToLoadTask() {
        }

        @Override
        public void run() {
            if (MainThreadCallbacks.this.delegate != null) {
                MainThreadCallbacks.this.delegate.onNonSkippableVideoFailedToLoad();
            }
        }
    }

    class ShownTask implements Runnable {
        ShownTask() {
        }

        @Override
        public void run() {
            if (MainThreadCallbacks.this.delegate != null) {
                MainThreadCallbacks.this.delegate.onNonSkippableVideoShown();
            }
        }
    }

    class ClosedTask implements Runnable {
        final boolean finished;

        ClosedTask(boolean z) {
            this.finished = z;
        }

        @Override
        public void run() {
            if (MainThreadCallbacks.this.delegate != null) {
                MainThreadCallbacks.this.delegate.onNonSkippableVideoClosed(this.finished);
            }
        }
    }

    class FinishedTask implements Runnable {
        FinishedTask() {
        }

        @Override
        public void run() {
            if (MainThreadCallbacks.this.delegate != null) {
                MainThreadCallbacks.this.delegate.onNonSkippableVideoFinished();
            }
        }
    }

    /**
     * Leaves delegate null, so an instance made this way turns every callback into a no-op.
     */
    MainThreadCallbacks() {
    }

    MainThreadCallbacks(NonSkippableVideoCallbacks nonSkippableVideoCallbacks) {
        this.delegate = nonSkippableVideoCallbacks;
    }

    @Override
    public void onNonSkippableVideoLoaded(boolean isPrecache) {
        if (this.delegate != null) {
            // The null check happens before posting, so no task is queued when nobody would
            // receive it.
            AdFormatUtils.runOnMainThread(new LoadedTask(isPrecache));
        }
    }

    @Override
    public void onNonSkippableVideoFailedToLoad() {
        if (this.delegate != null) {
            AdFormatUtils.runOnMainThread(new FailedToLoadTask());
        }
    }

    @Override
    public void onNonSkippableVideoShown() {
        if (this.delegate != null) {
            AdFormatUtils.runOnMainThread(new ShownTask());
        }
    }

    @Override
    public void onNonSkippableVideoFinished() {
        if (this.delegate != null) {
            AdFormatUtils.runOnMainThread(new FinishedTask());
        }
    }

    @Override
    public void onNonSkippableVideoClosed(boolean finished) {
        if (this.delegate != null) {
            AdFormatUtils.runOnMainThread(new ClosedTask(finished));
        }
    }
}
