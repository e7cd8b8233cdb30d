/*
 * Callbacks a screen gives presenters and observers for loading, toasts and API errors.
 */
package g.app.config.presenter;

public interface BaseView {
    void onApiError(String message,String code);

    void onHideLoading();
    void showLoading(String msg);
    void showToast(String message);
}
