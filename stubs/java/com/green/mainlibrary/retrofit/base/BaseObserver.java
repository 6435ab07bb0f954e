/** Stand-in for the maker's library class (not served by any registry): an Observer whose callers only need onNext; errors are printed. */
package com.green.mainlibrary.retrofit.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
