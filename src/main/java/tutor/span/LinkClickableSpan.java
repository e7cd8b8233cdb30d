/*
 * A clickable text span that keeps its own text and context and picks a route only when clicked.
 * Text equal to one of two string resources opens a fixed page. Other text containing "http" opens
 * as a web page, and isTrustedUrl decides between the token-carrying route and the plain one by
 * comparing against the privacy page URL.
 */
package tutor.span;

import android.content.Context;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taldador.xiaoka.tutor.R;

import app.common.Logger;
import g.app.config.constants.WebPage;
import app.tutor.route.IntentRouter;

/**
 * Span whose click action depends on its text: two fixed resource strings open fixed pages, and
 * other text containing "http" opens as a URL, with a token only on the app's own scheme and host.
 */
public class LinkClickableSpan extends ClickableSpan {
    public boolean underlined;
    public String text;
    public Context context;
    public LinkClickableSpan(String text, Context context){
        this.text = text;
        this.context = context;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // underlined defaults to false with the two-argument constructor, so those spans draw
        // without an underline.
        ds.setUnderlineText(underlined);
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The cast requires the span to sit in a TextView; any other widget would throw
        // ClassCastException before routing.
        Logger.logError("===========widget="+((TextView)widget).getText());
        if (text.equals(context.getResources().getString(R.string.str_privacy_))) {
            IntentRouter.openWeb(context,WebPage.PRIVACY_URL);
        }else if (text.equals(context.getResources().getString(R.string.str_agreement_u))) {
            IntentRouter.openWeb(context,WebPage.TREATY_URL);
        }else if (text.contains("http")){
            if (isTrustedUrl(text)) {
                IntentRouter.openWebWithToken(context,text);
            } else {
                IntentRouter.openWeb(context,text);
            }
        }
    }

    private static boolean isTrustedUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Scheme and host are both compared without regard to case. A null host fails the check,
        // so text that holds "http" but parses without a host opens on the plain route.
        return Uri.parse(WebPage.PRIVACY_URL).getScheme().equalsIgnoreCase(uri.getScheme()) && host != null
                && host.equalsIgnoreCase(Uri.parse(WebPage.PRIVACY_URL).getHost());
    }

    public LinkClickableSpan(String text, Context context, boolean underlined){
        this.text = text;
        this.context = context;
        this.underlined = underlined;
    }
}
