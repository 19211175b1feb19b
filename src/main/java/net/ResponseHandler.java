package net;

import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.result.Result;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import app.recalls.Article;
import app.recalls.TweetFeed;
import app.recalls.TwilogDayPage;
import jp.lorvino.NJRecalls.NJTGEntryActivityFragment;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;

/**
 * Hands a loaded page to its target: kind 1 an Article, 2 the first page of a TweetFeed, 3 a page
 * of a TwilogDayPage. A failed feed load is shown by the feed's screen.
 */
public final class ResponseHandler extends Lambda implements Function3 {
    public final int kind;
    public final Object target;

    public ResponseHandler(int kind, Object target) {
        super(3);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object request, Object response, Object result) {
        if (result instanceof Result.Success) {
            String body = new String(((Response) response).getData(), StandardCharsets.UTF_8);
            if (kind == 1) {
                // the list's load time, which decides when it is fetched again
                ((Article) target).date = new Date();
                ((Article) target).notifyChanged(body);
            } else if (kind == 2) {
                ((TweetFeed) target).parsePage(body);
            } else {
                ((TwilogDayPage) target).parsePage(body);
            }
        } else if (kind == 2) {
            TweetFeed feed = (TweetFeed) target;
            if (feed.listener != null) {
                ((NJTGEntryActivityFragment) feed.listener).showLoadError(feed, ((Result.Failure) result).getError().getMessage());
            }
        }
        return Unit.INSTANCE;
    }
}
