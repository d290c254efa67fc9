/*
 * Runs one of many small deferred actions chosen by an integer case id, so a single Runnable type
 * can carry work for executors, players, media sources, plugins, dependency providers and futures.
 * The constructor stores a target, a case id and a payload; run() switches on the id, casts target
 * and payload to the types that case expects, and acts on them. Cases share only three local
 * defaults declared before the switch. Ids 3, 4, 13 and any id without its own case fall to the
 * default branch.
 */
package dispatch2;

import analytics.AnalyticsCollector;
import analytics.ErrorEvent;
import analytics.EventTime;
import analytics.StringEvent;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.fragment.app.c2_2;
import androidx.fragment.app.e2_2;

import autoinit.AutoInit;

import callbacks.ListenerCallback;

import channel.MethodChannel;

import checks.Preconditions;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import drm.SessionManager;
import drm.SessionReference;

import extract.FutureCompleter;
import extract.SeekMap;
import extract.UnseekableSeekMap;

import fontload.FontRequestCallback;

import futures.BaseFuture;

import handlers.DeferredHandler;

import inject.DeferredProvider;
import inject.LazySet;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import layout.LayoutCallback;

import listeners.StateListener;

import mediacommon.Format;
import mediacommon.Timeline;
import mediacommon.VideoSize;

import mediautil.MediaLog;
import mediautil.StateHolder;

import org.json.JSONObject;

import player.ComponentListener;
import player.PlaybackException;
import player.PlaybackInfoUpdate;
import player.PlayerImpl;
import player.PlayerMessage;
import player.PlaylistTimeline;

import playlist.PlaylistLoader;

import profile.HandlerCompat;
import profile.ProfileTask;

import providers.Provider;

import relay.EventRelay;

import source.ForwardingSeekMap;
import source.ProgressiveSource;

import speech.ResultPoster;
import speech.SpeechPlugin;

import strictmode.PolicyViolation;

import threads.SettableFuture;
import threads.ThreadConfig;

import video.VideoEventDispatcher;
import video.VideoTask;

import windowinfo.LayoutInfo;

/** Runs one of several small deferred tasks, selected by {@code classId}, on a target and a payload. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); it must match the runtime types of target and payload, or the
     * casts in that branch throw ClassCastException.
     */
    public final int classId;
    /**
     * The receiver of the action, cast differently per case; some cases ignore it and use only the
     * payload.
     */
    public final Object target;
    public final Object payload;

    /**
     * The argument order is target, classId, payload, not the order the fields are declared in.
     */
    public DispatchRunnable(Object target, int classId, Object payload) {
        this.classId = classId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Shared defaults: positionUs starts at the sentinel that case 12 also treats as an
        // unknown duration, flag starts at 1 and live at false; case 7 may change positionUs and
        // flag, and case 12 reads flag as 1 and may set live.
        long positionUs = -9223372036854775807L;
        int flag = 1;
        boolean live = false;
        switch (classId) {
            case 0:
                {
                    SequentialExecutor executor = (SequentialExecutor) target;
                    Runnable task = (Runnable) payload;
                    // The finally block runs scheduleNext even when the task throws, so an
                    // exception in one task does not stall the tasks queued behind it.
                    try {
                        task.run();
                    } finally {
                        executor.scheduleNext();
                    }
                    return;
                }
            case 1:
                ((FontRequestCallback) target).onTypefaceRetrieved((Typeface) payload);
                return;
            case 2:
                {
                    e2_2 controller = (androidx.fragment.app.q_2) target;
                    c2_2 operation = (c2_2) payload;
                    // Hands the operation to the controller through its one-letter method.
                    controller.a(operation);
                    return;
                }
            case 5:
                {
                    String fragmentName = (String) target;
                    PolicyViolation violation = (PolicyViolation) payload;
                    // Logs before throwing so the fragment name and violation are recorded; the
                    // rethrow then ends the run with the violation itself.
                    Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                    throw violation;
                }
            case 6:
                {
                    StateHolder holder = (StateHolder) target;
                    StateListener listener = (StateListener) payload;
                    int state;
                    // The state is read under the holder's lock, but the listener is called after
                    // the lock is released, so the listener runs without holding it.
                    synchronized (holder.lock) {
                        state = holder.state;
                    }
                    listener.onStateChanged(state);
                    return;
                }
            case 7:
                {
                    PlayerImpl playerImpl = (PlayerImpl) target;
                    PlaybackInfoUpdate update = (PlaybackInfoUpdate) payload;
                    // Acknowledged operations are subtracted first; for example, with 2 pending
                    // acks and an update carrying 1, one remains and only the discontinuity and
                    // play-when-ready reason are recorded, while the rest waits for a later
                    // update.
                    int pendingAcks = playerImpl.pendingOperationAcks -= update.operationAcks;
                    if (update.positionDiscontinuity) {
                        playerImpl.discontinuityReason = update.discontinuityReason;
                        playerImpl.pendingDiscontinuity = true;
                    }
                    if (update.hasPlayWhenReadyChangeReason) {
                        playerImpl.playWhenReadyChangeReason = update.playWhenReadyChangeReason;
                    }
                    if (pendingAcks == 0) {
                        Timeline timeline = update.playbackInfo.timeline;
                        // Going from a non-empty timeline to an empty one clears the masked window
                        // index to -1 and its position to 0.
                        if (!playerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                            playerImpl.maskingWindowIndex = -1;
                            playerImpl.maskingWindowPositionMs = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            List<Timeline> list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                            // Each child timeline is copied to the media source holder at the same
                            // index, so the counts must match or checkState fails before any
                            // holder is changed.
                            Preconditions.checkState(list.size() == playerImpl.mediaSourceHolders.size());
                            for (int i = 0; i < list.size(); i++) {
                                playerImpl.mediaSourceHolders.get(i).timeline = list.get(i);
                            }
                        }
                        if (playerImpl.pendingDiscontinuity) {
                            // No discontinuity is reported when period and position are unchanged
                            if (update.playbackInfo.periodId.equals(playerImpl.playbackInfo.periodId)
                                    && update.playbackInfo.requestedPositionUs == playerImpl.playbackInfo.positionUs) {
                                flag = 0;
                            }
                            if (flag != 0) {
                                // For content periods the reported position is moved into window
                                // time; for example, a requested position of 2,000,000 us in a
                                // period starting 500,000 us into its window gives 2,500,000 us.
                                // Ad periods and empty timelines keep the requested position as
                                // is.
                                if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                    timeline.getPeriodByUid(update.playbackInfo.periodId.periodUid, playerImpl.period);
                                    positionUs = update.playbackInfo.requestedPositionUs + playerImpl.period.positionInWindowUs;
                                } else {
                                    positionUs = update.playbackInfo.requestedPositionUs;
                                }
                            }
                        } else {
                            // With no pending discontinuity, none is reported and the position
                            // stays at the sentinel.
                            positionUs = -9223372036854775807L;
                            flag = 0;
                        }
                        // The flag is cleared before updatePlaybackInfo so a discontinuity is
                        // reported once per batch of acknowledgements.
                        playerImpl.pendingDiscontinuity = false;
                        playerImpl.updatePlaybackInfo(update.playbackInfo, 1, playerImpl.playWhenReadyChangeReason,
                                flag != 0, playerImpl.discontinuityReason, positionUs, -1);
                    }
                    return;
                }
            case 8:
                {
                    PlayerMessage message = (PlayerMessage) payload;
                    try {
                        // Cancellation is checked under the message's own lock; a canceled message
                        // returns without calling the handler or marking it processed.
                        synchronized (message) {
                            if (message.isCanceled) {
                                return;
                            }
                        }
                        try {
                            message.target.handleMessage(message.type, message.payload);
                        } finally {
                            // The message is marked processed even if the handler throws, so it
                            // does not stay unprocessed after a failed delivery.
                            message.markAsProcessed(true);
                        }
                        return;
                    } catch (PlaybackException e) {
                        MediaLog.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                        throw new RuntimeException(e);
                    }
                }
            case 9:
                {
                    EventRelay relay = (EventRelay) target;
                    String value = (String) payload;
                    ComponentListener listener = (ComponentListener) relay.listener;
                    AnalyticsCollector collector = listener.player.analyticsCollector;
                    // The string payload is sent as a StringEvent stamped with the collector's
                    // current event time, under the fixed event id used here.
                    EventTime eventTime = collector.currentEventTime();
                    collector.sendEvent(eventTime, 1012, new StringEvent(eventTime, value, 0));
                    return;
                }
            case 10:
                {
                    SessionReference reference = (SessionReference) target;
                    Format format = (Format) payload;
                    SessionManager manager = reference.manager;
                    // A session is acquired only while the manager has a non-zero prepare count
                    // and the reference has not been released; otherwise the request is dropped.
                    if (manager.prepareCount != 0 && !reference.released) {
                        Looper looper = manager.playbackLooper;
                        // The playback looper must be set by now; a null looper throws here rather
                        // than inside acquireSession.
                        Objects.requireNonNull(looper);
                        reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false);
                        manager.references.add(reference);
                    }
                    return;
                }
            case 11:
                {
                    PlaylistLoader loader = (PlaylistLoader) target;
                    Uri uri = (Uri) payload;
                    // The pending flag is cleared before loading begins.
                    loader.loadPending = false;
                    loader.load(uri);
                    return;
                }
            case 12:
                {
                    ProgressiveSource source = (ProgressiveSource) target;
                    SeekMap seekMap = (SeekMap) payload;
                    // When ICY headers are present, the extracted seek map is replaced by an
                    // unseekable one.
                    source.seekMap = source.icyHeaders == null ? seekMap : new UnseekableSeekMap(-9223372036854775807L);
                    // When the extractor reports no duration but the source already knows one, the
                    // seek map is wrapped in a ForwardingSeekMap built on the source.
                    if (seekMap.getDurationUs() == -9223372036854775807L && source.durationUs != -9223372036854775807L) {
                        source.seekMap = new ForwardingSeekMap(source, source.seekMap);
                    }
                    source.durationUs = source.seekMap.getDurationUs();
                    // The source is treated as live only when both its length and the extracted
                    // duration are unknown; otherwise dataType takes flag, which is still 1 here.
                    if (!source.isLengthKnown && seekMap.getDurationUs() == -9223372036854775807L) {
                        live = true;
                    }
                    source.isLive = live;
                    source.dataType = live ? 7 : flag;
                    source.listener.onSourceInfoRefreshed(source.durationUs, seekMap.isSeekable(), source.isLive);
                    // Preparation is finished only once; a later seek map refreshes source info
                    // without preparing again.
                    if (!source.prepared) {
                        source.maybeFinishPrepare();
                    }
                    return;
                }
            case 14:
                ((VideoTask) target).execute();
                return;
            case 15:
                {
                    VideoTask task = (VideoTask) payload;
                    Preconditions.check(null);
                    // Marks the task complete after the precondition call.
                    task.complete();
                    return;
                }
            case 16:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) target;
                    Exception error = (Exception) payload;
                    // Reports the error to analytics with the current event time, under the fixed
                    // event id used here.
                    AnalyticsCollector collector = ((ComponentListener) dispatcher.listener).player.analyticsCollector;
                    EventTime eventTime = collector.currentEventTime();
                    collector.sendEvent(eventTime, 1030, new ErrorEvent(eventTime, error, 0));
                    return;
                }
            case 17:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) target;
                    VideoSize videoSize = (VideoSize) payload;
                    PlayerImpl playerImpl = ((ComponentListener) dispatcher.listener).player;
                    // The size is stored on the player before listeners are notified, so a
                    // listener reading the player sees the new size.
                    playerImpl.videoSize = videoSize;
                    ListenerCallback callback = new ListenerCallback(9, videoSize);
                    playerImpl.listeners.sendEvent(25, callback);
                    return;
                }
            case 18:
                {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) target;
                    String value = (String) payload;
                    // Reports the string to analytics, differing from case 9 only in event id and
                    // the final StringEvent argument.
                    AnalyticsCollector collector = ((ComponentListener) dispatcher.listener).player.analyticsCollector;
                    EventTime eventTime = collector.currentEventTime();
                    collector.sendEvent(eventTime, 1019, new StringEvent(eventTime, value, 1));
                    return;
                }
            case 19:
                {
                    Context context = (Context) payload;
                    // On API 28 and above an asynchronous main-thread handler is used; older
                    // versions get a plain Handler on the main looper.
                    Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                    // Delay the profile work by 5 to 6 seconds
                    handler.postDelayed(new ProfileTask(context, 0), new Random().nextInt(1000) + 5000);
                    return;
                }
            case 20:
                {
                    LayoutCallback callback = (LayoutCallback) target;
                    LayoutInfo newLayoutInfo = (LayoutInfo) payload;
                    // Forwards the new layout info straight to the callback's consumer.
                    callback.consumer.accept(newLayoutInfo);
                    return;
                }
            case 21:
                {
                    ResultPoster poster = (ResultPoster) target;
                    // The payload itself is passed as the success result; the target only supplies
                    // the result object.
                    poster.result.success(payload);
                    return;
                }
            case 22:
                {
                    SpeechPlugin plugin = (SpeechPlugin) target;
                    JSONObject speechError = (JSONObject) payload;
                    MethodChannel channel = plugin.channel;
                    // Errors are dropped silently when the plugin has no channel attached.
                    if (channel != null) {
                        channel.invokeMethod("notifyError", speechError.toString(), null);
                    }
                    return;
                }
            case 23:
                {
                    JobService service = (JobInfoSchedulerService) target;
                    JobParameters params = (JobParameters) payload;
                    // Passing false tells the job scheduler this job finished and should not be
                    // rescheduled.
                    service.jobFinished(params, false);
                    return;
                }
            case 24:
                {
                    DeferredProvider provider = (DeferredProvider) target;
                    Provider delegate = (Provider) payload;
                    // A delegate may be provided once; any value other than the EMPTY marker means
                    // one was already set.
                    if (provider.delegate != DeferredProvider.EMPTY) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    DeferredHandler handler;
                    // The pending handler is taken and cleared and the delegate set together under
                    // the provider's lock, so another thread that locks the provider sees both
                    // changes or neither.
                    synchronized (provider) {
                        handler = provider.pendingHandler;
                        provider.pendingHandler = null;
                        provider.delegate = delegate;
                    }
                    // Throws if no handler was pending when the delegate arrived.
                    Objects.requireNonNull(handler);
                    return;
                }
            case 25:
                {
                    LazySet set = (LazySet) target;
                    Provider provider = (Provider) payload;
                    Object value = provider;
                    synchronized (set) {
                        // Before the values are resolved, the provider itself is stored
                        Set destination;
                        if (set.values == null) {
                            destination = set.providers;
                        } else {
                            destination = set.values;
                            // Once values exist, the provider is resolved immediately with get(),
                            // while still holding the set's lock.
                            value = provider.get();
                        }
                        destination.add(value);
                    }
                    return;
                }
            case 26:
                {
                    // The map entry's key carries the auto-init holder used for the check.
                    AutoInit autoInit = ((com.google.firebase.messaging.q_2) ((Map.Entry) target).getKey()).a;
                    // The messaging call is made only while auto-init is enabled.
                    if (autoInit.isEnabled()) {
                        FirebaseMessaging messaging = (FirebaseMessaging) autoInit.messaging;
                        messaging.k();
                    }
                    return;
                }
            case 27:
                {
                    ThreadConfig config = (ThreadConfig) target;
                    Runnable task = (Runnable) payload;
                    // Priority and StrictMode policy are applied to the current thread before the
                    // task runs; a null policy leaves the thread's existing one in place.
                    android.os.Process.setThreadPriority(config.priority);
                    StrictMode.ThreadPolicy threadPolicy = config.threadPolicy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    task.run();
                    return;
                }
            case 28:
                {
                    Callable callable = (Callable) target;
                    FutureCompleter completer = (FutureCompleter) payload;
                    try {
                        Object result = callable.call();
                        SettableFuture future = (SettableFuture) completer.future;
                        // A null result is replaced by the NULL marker because null in the
                        // future's value slot means not yet completed.
                        Object value = result == null ? BaseFuture.NULL : result;
                        // The compare-and-set succeeds only while the value is still null, so if
                        // the future already holds a value the result is dropped and completion
                        // listeners are not run again.
                        if (BaseFuture.ATOMIC_HELPER.casValue(future, null, value)) {
                            BaseFuture.complete(future);
                        }
                    } catch (Exception e) {
                        // Any exception from the callable, or from completing the future, is
                        // passed to the completer instead of leaving run().
                        completer.setException(e);
                    }
                    return;
                }
            default:
                ((com.google.firebase.messaging.k_2) target).a((Intent) payload);
                return;
        }
    }
}
