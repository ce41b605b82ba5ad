package com.galvono.core;

import com.google.gson.JsonObject;
import com.supermusic.free.music.player.online.offline.music.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The feedback form's presenter: sends the form to the backend (/Superawe/fdk).
 */
public class CallPresenter extends ActivityPresenter<FeedbackView> {
    public final ApiService api;

    public CallPresenter(RequestHelper requestHelper) {
        api = requestHelper.getApi();
    }

    /**
     * Sends subject and content as the JSON "ms"; the form hears of success.
     */
    public void submit(String subject, String content) {
        JsonObject ms = new JsonObject();
        ms.addProperty("subject", subject);
        ms.addProperty("content", content);
        api.getFeed(ms.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.<ApiResponse<String>>bindUntilDestroy())
                .subscribe(response -> view.success(),
                        error -> view.showToast(view.getContext().getString(R.string.feedback_failed)));
    }
}
