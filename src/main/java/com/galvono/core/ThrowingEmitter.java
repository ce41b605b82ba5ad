/*
 * A collector whose emit call always throws the stored error and never accepts the value.
 */
package com.galvono.core;

public final class ThrowingEmitter implements ValueCollector<Object> {
    public Throwable error;

    @Override // com.galvono.core.ValueCollector
    public Object emit(Object value, ResumeHandle<? super NoResult> continuation) {
        try {
            // A null error makes this throw raise NullPointerException, which is rethrown the same
            // way.
            throw this.error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // E is inferred as RuntimeException at the call site and the cast is erased, so checked
        // throwables pass through undeclared. The method never returns.
        throw (E) thrown;
    }
}
