package app.pbis.api

/**
 * The behaviour (PBIS) service; one interface, declared as behavior.remote.BehaviorApi.
 */
typealias PbisAPI = behavior.remote.BehaviorApi
