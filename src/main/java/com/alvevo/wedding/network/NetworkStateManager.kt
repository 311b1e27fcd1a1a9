/*
 * Posts NetWorkBean changes to subscribers of a private bus. The first register hooks a
 * default-network callback, and an unregister that leaves no NetWorkBean subscriber removes it.
 * Callbacks become state codes, and post sends only codes that differ from lastState, so repeats
 * are dropped. register, unregister and post share the instance lock.
 */
package com.alvevo.wedding.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.bralefen.env.AppEnv
import org.greenrobot.eventbus.EventBus

/**
 * Watches connectivity and posts a [NetWorkBean] to the registered subscribers whenever the
 * network is lost or becomes available. Subscribers get it through their own bus, so they may
 * also be registered on the app's shared bus.
 */
class NetworkStateManager private constructor() {

    /**
     * A private bus, so these events reach only subscribers registered here. No-subscriber logging
     * and events are turned off.
     */
    private val bus: EventBus = EventBus.builder().logNoSubscriberMessages(false)
        .sendNoSubscriberEvent(false).build()
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Seeded from the active network at the first register, so an initial onAvailable for that
     * same network posts nothing.
     */
    private var lastState = -1

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Comes on a system callback thread; post takes the instance lock.
            post(stateOf(network))
        }

        override fun onLost(network: Network) {
            post(NetWorkBean.STATE_NONE)
        }
    }

    @Synchronized
    fun register(subscriber: Any) {
        // Registering the same subscriber twice is ignored, since EventBus throws on a duplicate
        // registration.
        if (bus.isRegistered(subscriber)) return
        bus.register(subscriber)
        // Only a register made while no callback is hooked sets up the manager.
        if (connectivityManager == null) {
            val manager = AppEnv.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
            connectivityManager = manager
            // connectivityManager must be assigned first, because stateOf returns STATE_NONE while
            // it is null.
            lastState = stateOf(manager.activeNetwork)
            manager.registerDefaultNetworkCallback(callback)
        }
    }

    @Synchronized
    fun unregister(subscriber: Any) {
        if (!bus.isRegistered(subscriber)) return
        bus.unregister(subscriber)
        // Unhooks only when no NetWorkBean subscriber is left. lastState keeps its value until the
        // next first register seeds it again.
        if (!bus.hasSubscriberForEvent(NetWorkBean::class.java)) {
            connectivityManager?.unregisterNetworkCallback(callback)
            connectivityManager = null
        }
    }

    @Synchronized
    private fun post(state: Int) {
        // For example, Wi-Fi lost then regained posts NONE then WIFI, while a second WIFI in a row
        // posts nothing.
        if (state == lastState) return
        lastState = state
        bus.post(NetWorkBean(state))
    }

    private fun stateOf(network: Network?): Int {
        // No manager or no capabilities map to STATE_NONE. Wi-Fi is checked before cellular, so a
        // network with both reports STATE_WIFI.
        val manager = connectivityManager ?: return NetWorkBean.STATE_NONE
        val caps = manager.getNetworkCapabilities(network)
            ?: return NetWorkBean.STATE_NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetWorkBean.STATE_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetWorkBean.STATE_MOBILE
            else -> NetWorkBean.STATE_OTHER
        }
    }

    companion object {
        /**
         * Created on the first getInstance call; Kotlin's lazy is synchronized by default, so one
         * instance is built.
         */
        private val sharedInstance by lazy { NetworkStateManager() }

        @JvmStatic
        fun getInstance(): NetworkStateManager = sharedInstance
    }
}
