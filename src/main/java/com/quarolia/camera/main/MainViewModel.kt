/*
 * Keeps a displayed clock time in LiveData. fetchServerTime replaces it with the server's time
 * when the reply succeeds, then runs tickClock, which moves the stored value forward minute by
 * minute instead of reading the device clock. Each fetch launches a new coroutine in
 * viewModelScope and cancels the previous one, so ticking restarts from the latest value. The
 * Factory builds the view model with the NetworkApi from a new NetworkComponent.
 */
package com.quarolia.camera.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.splash.NetworkComponent
import com.quarolia.sjsyxj.App
import androidx.lifecycle.viewModelScope
import app.network.NetworkApi
import java.text.SimpleDateFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainViewModel(private val api: NetworkApi) : ViewModel() {
    val tag = "MainViewModel"
    /**
     * Holds the most recent fetch coroutine so the next fetchServerTime can cancel it.
     */
    var job: Job? = null
    val time = MutableLiveData(System.currentTimeMillis())

    // First waits until the next full minute, then advances the time by one minute each minute
    suspend fun tickClock() {
        var loop = true
        while (true) {
            val nextSecond =
                if (loop) {
                    // Seconds come from the stored time, not the wall clock. At 12:00:45 this
                    // waits 15 s and adds 15000 ms, landing on 12:01:00. At 12:00:00 it waits a
                    // full 60 s.
                    val second = SimpleDateFormat("ss").format(time.value).toLong()
                    60 - second
                } else {
                    60L
                }
            Log.e(
                tag,
                " ${SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(time.value)} ss ${
                    SimpleDateFormat(
                        "ss"
                    ).format(time.value)
                } nextSecond $nextSecond"
            )
            delay(1000 * nextSecond)
            // Adds exactly the time slept, so after the first step the value stays on whole
            // minutes. This assumes time.value is non-null.
            time.value = time.value!! + nextSecond * 1000
            Log.e(tag, "time ${SimpleDateFormat("yyyy-MM-dd-HH-mm").format(time.value)}")
            loop = false
        }
    }

    fun fetchServerTime() {
        val newJob = viewModelScope.launch {
            try {
                val response = api.fetch()
                // A failed reply keeps the current time, but the clock still ticks.
                if (response.isSuccess) {
                    time.value = response.serverTime
                }
                tickClock()
            } catch (e: Exception) {
                tickClock()
                e.printStackTrace()
            }
        }
        // The old job is cancelled after the new one launches, so only the newest coroutine keeps
        // writing time.
        job?.cancel()
        job = newJob
    }

    companion object {
        /** 由 NetworkComponent 提供 NetworkApi */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val app = App.get()
                MainViewModel(NetworkComponent(app).networkApiProvider.value)
            }
        }
    }

}
