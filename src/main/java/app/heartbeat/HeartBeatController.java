package app.heartbeat;

import android.content.Context;

import storage.HeartBeatStorage;

import providers.HeartBeatProvider;

import tasks.TaskResult;

import java.util.Set;
import java.util.concurrent.Executor;

import app.chat.TermsOfUseLoadSuspend;

import useragent.UserAgentSource;

/**
 * Holds the heartbeat store and user-agent source and hands heartbeat work to the executor. Its
 * own monitor guards every access to the store.
 */
public final class HeartBeatController
        implements HeartBeatInfoSource, HeartBeatCleaner
{
    public final Context context;

    public final Set userAgents;

    public final HeartBeatProvider<UserAgentSource> infoProvider;

    public final HeartBeatProvider<HeartBeatStore> storage;

    public final Executor executor;

    public HeartBeatController(
            Context context,
            String persistenceKey,
            Set userAgents,
            HeartBeatProvider<UserAgentSource> infoProvider,
            Executor executor
    ) {
        this.storage = new HeartBeatStorage(context, persistenceKey);
        this.userAgents = userAgents;
        this.executor = executor;
        this.infoProvider = infoProvider;
        this.context = context;
    }

    /**
     * Returns 3 when a heartbeat was recorded and 1 when none was due. The check and the record
     * happen under one lock, so two callers cannot both record for the same due time.
     */
    public final synchronized int recordIfDue() {
        long now = System.currentTimeMillis();
        HeartBeatStore savingHeartBeatStore = storage.get();
        if (savingHeartBeatStore.isHeartBeatDue(now)) {
            savingHeartBeatStore.recordHeartBeat();
            return 3;
        }
        return 1;
    }

    public final TaskResult getHeartBeatsAsync() {
        // When this check on the context fails, the result resolves at once to an empty string and
        // storage is not read or cleared.
        if (!com.bumptech.glide.d_2.i(context)) return TermsOfUseLoadSuspend.forValue("");
        HeartBeatTask fetchingTask = new HeartBeatTask(this, 0);
        return TermsOfUseLoadSuspend.callOn(this.executor, fetchingTask);
    }

    public final void storeHeartBeatAsync() {
        // No registered user agents means nothing is stored. The early returns build completed
        // results that are then discarded.
        if (userAgents.size() <= 0) {
            TermsOfUseLoadSuspend.forValue(null);
            return;
        }
        if (!com.bumptech.glide.d_2.i(context)) {
            TermsOfUseLoadSuspend.forValue(null);
            return;
        }
        // Any non-zero action makes HeartBeatTask store a heartbeat; 1 is not special.
        HeartBeatTask storingTask = new HeartBeatTask(this, 1);
        TermsOfUseLoadSuspend.callOn(this.executor, storingTask);
    }
}
