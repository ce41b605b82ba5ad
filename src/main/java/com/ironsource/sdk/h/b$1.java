package com.ironsource.sdk.h;

import com.ironsource.sdk.k.f;

import org.json.JSONObject;

public final class b$1 implements f {
    public b oo0o00o;
    public f o0000o0000;

    public b$1(b owner, f delegate) {
        this.oo0o00o = owner;
        this.o0000o0000 = delegate;
    }

    @Override
    public final void a(c item) {
        // The delegate is notified first, so a failure while recording the timestamp cannot block
        // it.
        o0000o0000.a(item);
        try {
            JSONObject json = new JSONObject() {
                {
                    put("lastReferencedTime", System.currentTimeMillis());
                }
            };
            oo0o00o.d.o000o(item.getName(), json);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public final void a(c item, com.ironsource.sdk.g.e error) {
        // Errors are only forwarded; the last-referenced time is updated on success alone.
        o0000o0000.a(item, error);
    }
}
