package storage

import android.content.Context
import app.heartbeat.HeartBeatStore
import com.google.firebase.inject.Provider

/*
 * How Firebase's heartbeat controller makes its storage when first asked (a lambda inside
 * firebase-common), as the copy of that controller in app.heartbeat calls it.
 */
class HeartBeatStorage(private val context: Context, private val persistenceKey: String) : Provider<HeartBeatStore> {
    private val store by lazy { HeartBeatStore(context, persistenceKey) }

    override fun get(): HeartBeatStore = store
}
