/*
 * Wraps an f listener and passes both callbacks to the wrapped delegate first; the one-argument
 * callback then also saves the current time for the item.
 */
package com.ironsource.sdk.h;

import com.ironsource.sdk.k.f;

import org.json.JSONObject;

public final class b$1 implements f {
    public b owner;
    public f delegate;

    public b$1(b owner, f delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void a(c item) {
        delegate.a(item);
        // Failures while building or saving the record are only printed, so they never reach the
        // delegate or the caller.
        try {
            JSONObject json = new JSONObject() {
                {
                    put("lastReferencedTime", System.currentTimeMillis());
                }
            };
            owner.d.save(item.getName(), json);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public final void a(c item, com.ironsource.sdk.g.e error) {
        delegate.a(item, error);
    }
}
