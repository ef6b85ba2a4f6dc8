/*
 * Builds a transformer that shifts an Observable's work onto the io scheduler and hands its
 * results back to the Android main thread. It uses raw types, so one instance fits any element
 * type, and the compiler checks nothing about the generic type at the call site.
 */
package com.nordeno.qiguanredian.net.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：在 io 线程请求，回到主线程处理结果。
 * 调用处有的带类型参数（写的是数据类型而不是外壳类型），有的不带，所以这里用不带泛型的写法，两种都能编译。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class RxSchedulers {

    private RxSchedulers() {
    }

    // Each call returns a new transformer instance. Callers pass it to compose(), usually as the
    // last step before subscribe().
    public static ObservableTransformer io_main() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // subscribeOn makes the upstream subscription, and with it the request, run on the
                // io scheduler. observeOn delivers onNext, onError and onComplete on the main
                // thread, so an HttpListener attached after this step may touch views.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
