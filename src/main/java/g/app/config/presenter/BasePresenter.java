/*
 * Holds a screen's view and a lazily created container of the network subscriptions it starts, so
 * detachView can drop the view and cancel all of those subscriptions at once.
 */
package g.app.config.presenter;

import g.app.config.net.ApiObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;

public class BasePresenter<V extends BaseView> implements MvpPresenter<V> {
    public V view;
    public CompositeDisposable disposables;
    public SoftReference<BaseView> viewRef;
    public BasePresenter(V view) {
        this.view = view;
    }
    @Override
    public V getView() {
        return view;
    }

    @Override
    public void detachView() {
        view = null;
        // dispose leaves the container non-null but disposed, so any later subscribe call disposes
        // its new subscription immediately.
        clearDisposables();
    }

    @Override
    public void attachView(BaseView view) {
        // The view is stored only in viewRef; getView keeps returning the view passed to the
        // constructor.
        this.viewRef = new SoftReference<>(view);
    }

    private void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * The container is created lazily on the first call. Work runs on the scheduler from
     * Schedulers.io(), and callbacks arrive on the Android main thread.
     */
    public void subscribe(Observable<?> observable, ApiObserver observer) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

}
