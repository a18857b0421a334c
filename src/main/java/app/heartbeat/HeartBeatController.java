/*
 * Records heartbeats in a store and reports them, running the slow store work on an executor
 * passed in by the caller. getHeartBeatCode checks the store and records to it on the calling
 * thread. getHeartBeatsHeader and storeHeartBeatAsync instead hand a HeartBeatTask, with action 0
 * or 1, to the executor. Every path that touches the store, here or in HeartBeatTask, holds this
 * controller's monitor, so collecting, storing and due checks run one at a time. Both async paths
 * skip the store while the device user is still locked.
 */
package app.heartbeat;

import android.content.Context;

import storage.HeartBeatStorage;

import com.google.firebase.inject.Provider;

import com.google.android.gms.tasks.Task;

import java.util.Set;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Tasks;

import com.google.firebase.platforminfo.UserAgentPublisher;

import androidx.core.os.UserManagerCompat;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

public final class HeartBeatController
        implements HeartBeatInfo, com.google.firebase.heartbeatinfo.HeartBeatController
{
    public final Context context;

    /**
     * Only the size of this set is read: when it is empty, storeHeartBeatAsync schedules nothing.
     */
    public final Set userAgents;

    public final Provider<UserAgentPublisher> infoProvider;

    public final Provider<HeartBeatStore> storage;

    public final Executor executor;

    public HeartBeatController(
            Context context,
            String persistenceKey,
            Set userAgents,
            Provider<UserAgentPublisher> infoProvider,
            Executor executor
    ) {
        // The store provider is built here from context and persistenceKey, so each controller has
        // its own; the other fields are kept as passed.
        this.storage = new HeartBeatStorage(context, persistenceKey);
        this.userAgents = userAgents;
        this.executor = executor;
        this.infoProvider = infoProvider;
        this.context = context;
    }

    /**
     * Returns GLOBAL when a heartbeat was recorded and NONE when none was due. The check and the record
     * happen under one lock, so two callers cannot both record for the same due time.
     */
    public final synchronized HeartBeatInfo.HeartBeat getHeartBeatCode(String heartBeatTag) {
        long now = System.currentTimeMillis();
        // The due check and the record use the same store instance and the same now value.
        HeartBeatStore savingHeartBeatStore = storage.get();
        if (savingHeartBeatStore.isHeartBeatDue(now)) {
            savingHeartBeatStore.recordHeartBeat();
            return HeartBeatInfo.HeartBeat.GLOBAL;
        }
        return HeartBeatInfo.HeartBeat.NONE;
    }

    public final Task<String> getHeartBeatsHeader() {
        // While the user is locked, the caller gets an already-completed task with an empty header
        // and storage is not read.
        if (!UserManagerCompat.isUserUnlocked(context)) return Tasks.forResult("");
        HeartBeatTask fetchingTask = new HeartBeatTask(this, 0);
        // The header is built off the calling thread; because the task deletes what it reads, each
        // header carries only heartbeats stored since the previous one.
        return (Task) Tasks.call(this.executor, fetchingTask);
    }

    public final void storeHeartBeatAsync() {
        // With no registered user agents, the method returns and nothing is scheduled.
        if (userAgents.size() <= 0) {
            Tasks.forResult(null);
            return;
        }
        if (!UserManagerCompat.isUserUnlocked(context)) {
            Tasks.forResult(null);
            return;
        }
        // Action 1 falls to the task's default branch, which stores one heartbeat for the current
        // user agent and time.
        HeartBeatTask storingTask = new HeartBeatTask(this, 1);
        Tasks.call(this.executor, storingTask);
    }
}
