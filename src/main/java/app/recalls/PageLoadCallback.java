package app.recalls;

import org.jetbrains.annotations.NotNull;

/**
 * Callback for one follow-up page request. On success it hands the decoded page to the feed.
 */
public final class PageLoadCallback extends y4.i_2 implements x4.d_2 {
    @NotNull
    public final String url;
    public final TweetFeed source;
    public final y4.p_2 pager;

    @Override
    public final Object j(Object requestValue, Object responseValue, Object resultValue) {
        k2.z_2 request = (k2.z_2) requestValue;
        k2.d0_2 response = (k2.d0_2) responseValue;
        q2.c_2 result = (q2.c_2) resultValue;
        y4.h_2.f(request, "request");
        y4.h_2.f(response, "response");
        y4.h_2.f(result, "result");
        if (result instanceof q2.b_2) {
            String message = "NJTGEntry Loading Success url=" + this.url;
            System.out.println(message);
            String html = new String(response.a(), g7.a_2.a);
            this.source.parsePage(html);
        } else if (result instanceof q2.a_2) {
            String message = "NJTGEntry Loading Failure on part " + this.pager.k;
            System.out.println(message);
        }
        return o4.m_2.a;
    }

    public PageLoadCallback(String url, TweetFeed source, y4.p_2 pager) {
        super(3);
        this.url = url;
        this.source = source;
        this.pager = pager;
    }

}
