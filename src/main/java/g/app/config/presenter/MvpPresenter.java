/*
 * The lifecycle contract of a presenter: get, attach and detach its bound view.
 */
package g.app.config.presenter;

public interface MvpPresenter<V extends BaseView> {
    V getView();
    void detachView();
    void attachView(V view);
}
