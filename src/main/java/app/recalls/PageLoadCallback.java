/*
 * Handles the network response for one follow-up page of a tweet feed. On success it decodes the
 * body as UTF-8 and passes it to the feed's page parser, and on failure it only logs the requested
 * page number. It returns Kotlin's Unit, as a three-argument callback must.
 */
package app.recalls;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class PageLoadCallback extends Lambda implements Function3 {
    @NotNull
    public final String url;
    public final TweetFeed source;
    /**
     * A shared holder whose element is the page number that was requested, kept for the failure
     * message.
     */
    public final Ref.IntRef pager;

    @Override
    public final Object invoke(Object requestValue, Object responseValue, Object resultValue) {
        Response response = (Response) responseValue;
        Result result = (Result) resultValue;
        if (result instanceof Result.Success) {
            String message = "NJTGEntry Loading Success url=" + this.url;
            System.out.println(message);
            String html = new String(response.getData(), StandardCharsets.UTF_8);
            // parsePage goes on to schedule the next page, so the chain of page loads continues
            // only through this success branch.
            this.source.parsePage(html);
        } else if (result instanceof Result.Failure) {
            String message = "NJTGEntry Loading Failure on part " + this.pager.element;
            System.out.println(message);
        }
        return Unit.INSTANCE;
    }

    public PageLoadCallback(String url, TweetFeed source, Ref.IntRef pager) {
        super(3);
        this.url = url;
        this.source = source;
        this.pager = pager;
    }

}
