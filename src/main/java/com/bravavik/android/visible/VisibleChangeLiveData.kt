/*
 * Broadcasts the app's visibility, posted by MyApplication's lifecycle callback.
 */
package com.bravavik.android.visible

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** The app coming to the front (true) or going to the back (false); set at start. */
object VisibleChangeLiveData : MutableLiveData<Boolean>() {

    /**
     * Hears every later change, whether the owner is active or not, until the owner is destroyed.
     */
    fun observeForever(owner: LifecycleOwner, observer: Observer<Boolean>) {
        // LiveData.observeForever delivers the current value at once when one is set. current
        // marks that pending delivery so the wrapper can swallow it. With no value yet, nothing is
        // delivered at once, so nothing is skipped.
        var current = value != null
        val wrapper = Observer<Boolean> {
            if (current) current = false else observer.onChanged(it)
        }
        observeForever(wrapper)
        // The wrapper itself is not tied to owner; only this lifecycle observer removes it, at
        // ON_DESTROY.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) removeObserver(wrapper)
        })
    }
}
