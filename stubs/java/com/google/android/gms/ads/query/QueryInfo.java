// Stands in for Google Mobile Ads' com.google.android.gms.ads.query.QueryInfo. No ad service runs
// here, so generate reports failure unless a test has set the result.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    /** Set by a test to make generate succeed with it. */
    public static QueryInfo testResult;

    private final String query;

    public QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        if (testResult == null) {
            callback.onFailure("no ad service here");
        } else {
            callback.onSuccess(testResult);
        }
    }
}
