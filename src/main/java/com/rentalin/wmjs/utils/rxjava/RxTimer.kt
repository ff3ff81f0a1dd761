package com.rentalin.wmjs.utils.rxjava

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class RxTimer {
    fun interface RxAction {
        fun action()
    }

    /** Runs [action] once on the main thread after [ms] milliseconds. */
    fun timer(ms: Long, action: RxAction) {
        Observable.timer(ms, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe { action.action() }
    }
}
