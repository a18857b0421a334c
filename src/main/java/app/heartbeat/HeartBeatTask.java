/*
 * Runs one heartbeat job on the controller's executor. It either stores a heartbeat stamped with
 * the current user agent and time, or drains every stored heartbeat into one header string. Both
 * branches hold the controller's monitor while they use the store, the same lock getHeartBeatCode
 * takes, so a drain cannot interleave with a store or a due check. A drain reads all entries and
 * deletes them. It then builds JSON of the form {heartbeats:[{agent, dates}], version:"2"}, gzips
 * the UTF-8 bytes and Base64-encodes the result.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.platforminfo.UserAgentPublisher;

public final class HeartBeatTask
        implements Callable<Object> {
    // 0 collects and clears the stored heartbeats, any other value stores a new one
    public final int action;

    public final HeartBeatController controller;

    /**
     * The controller supplies the store, the user agent provider and the lock object.
     */
    public HeartBeatTask(HeartBeatController heartBeatController, int action) {
        this.action = action;
        this.controller = heartBeatController;
    }

    private final void storeHeartBeat() {
        HeartBeatController heartBeatController = this.controller;
        synchronized (heartBeatController) {
            HeartBeatStore heartBeatStore = (HeartBeatStore) heartBeatController.storage.get();
            long currentTimeMillis = System.currentTimeMillis();
            // The user agent is read inside the lock when the task runs, not when it was created.
            String userAgent = ((UserAgentPublisher) heartBeatController.infoProvider.get()).getUserAgent();
            heartBeatStore.storeHeartBeat(userAgent, currentTimeMillis);
        }
    }

    @Override
    public final Object call()
            throws IOException, JSONException {
        // Action 0 is the only special case; every other value, including the 1 from
        // storeHeartBeatAsync, stores one heartbeat and returns null.
        switch (this.action) {
            default: {
                this.storeHeartBeat();
                return null;
            }
            case 0: {
                HeartBeatController heartBeatController = this.controller;
                synchronized (heartBeatController) {
                    HeartBeatStore heartBeatStore = (HeartBeatStore) heartBeatController.storage.get();
                    List<HeartBeatResult> list = heartBeatStore.getAllHeartBeats();
                    // Deleting right after reading, still under the lock, means each entry is
                    // reported once; if a later JSON or stream step throws, those entries are
                    // already gone.
                    heartBeatStore.deleteAllHeartBeats();
                    JSONArray jSONArray = new JSONArray();
                    // An empty store gives an empty heartbeats array, which is still wrapped,
                    // compressed and encoded rather than turned into an empty string.
                    for (int i = 0; i < list.size(); ++i) {
                        HeartBeatResult heartBeatResult = list.get(i);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", heartBeatResult.userAgent);
                        // dates becomes a JSON array of the date strings in list order.
                        jSONObject.put("dates", new JSONArray(heartBeatResult.usedDates));
                        jSONArray.put(jSONObject);
                    }
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("heartbeats", jSONArray);
                    jSONObject.put("version", "2");
                    String string = jSONObject.toString();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                    try {
                        // Gzip writes into the Base64 stream, which writes into the byte buffer,
                        // so the JSON is compressed before it is encoded.
                        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gZIPOutputStream.write(string.getBytes("UTF-8"));
                        }
                        catch (Throwable throwable2) {
                            // On a write failure the gzip stream is still closed, and any error
                            // from that close is attached as suppressed, so the write error is the
                            // one that propagates.
                            try {
                                gZIPOutputStream.close();
                            }
                            catch (Throwable throwable3) {
                                throwable2.addSuppressed(throwable3);
                            }
                            throw throwable2;
                        }
                        // Closing gzip flushes its trailer into the Base64 stream; that stream
                        // must then be closed to emit its final encoded bytes, so the buffer is
                        // complete only after both closes.
                        gZIPOutputStream.close();
                    }
                    catch (Throwable throwable) {
                        // As with gzip, the outer stream is closed on failure and its own close
                        // error is kept as suppressed.
                        try {
                            base64OutputStream.close();
                        }
                        catch (Throwable throwable4) {
                            throwable.addSuppressed(throwable4);
                        }
                        throw throwable;
                    }
                    base64OutputStream.close();
                    // Base64 output is ASCII, so reading the buffer as UTF-8 yields exactly the
                    // encoded characters.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            }
        }
    }
}
